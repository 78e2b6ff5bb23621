// Stand-in for com.google.firebase.firestore.DocumentReference (firebase-firestore, not served):
// set() replaces the document in the in-memory store of FirebaseFirestore, delete() removes it.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import stubdata.Later;

public class DocumentReference {
    private final FirebaseFirestore store;
    private final String path;

    DocumentReference(FirebaseFirestore store, String path) {
        this.store = store;
        this.path = path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(store, path + "/" + collectionPath);
    }

    public Task<Void> set(final Object data) {
        final Map<String, Object> copy = new LinkedHashMap<>((Map<String, ?>) data);
        return Later.task(new Callable<Void>() {
            @Override
            public Void call() {
                store.documents.put(path, copy);
                return null;
            }
        });
    }

    public Task<Void> delete() {
        return Later.task(new Callable<Void>() {
            @Override
            public Void call() {
                store.documents.remove(path);
                return null;
            }
        });
    }
}
