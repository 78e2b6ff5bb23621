// Stand-in for com.google.firebase.database.FirebaseDatabase (firebase-database, not served):
// holds the database tree in memory, loaded from the "database" object of
// stubs/firebase-data.json (the app only reads it: myApp/<name>, baro_ad/ad_datas, v_ars/<phone>).
package com.google.firebase.database;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

import stubdata.StubFiles;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    final Map<String, Object> root;
    final Set<Object> childListeners = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    private FirebaseDatabase() {
        root = StubFiles.firebaseData("database");
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }
}
