// Stand-in for com.google.firebase.firestore.FirebaseFirestore (firebase-firestore, not served).
// Keeps documents in memory by path ("bookmark/010.../position/1"), seeded from the "firestore"
// object of stubs/firebase-data.json; every read and write completes later on the main looper,
// through the real gms Tasks.
package com.google.firebase.firestore;

import java.util.Map;
import java.util.TreeMap;

import stubdata.StubFiles;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    private FirebaseFirestore() {
        for (Map.Entry<String, Object> e : StubFiles.firebaseData("firestore").entrySet()) {
            documents.put(e.getKey(), (Map<String, Object>) e.getValue());
        }
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }
}
