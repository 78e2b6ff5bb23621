// Stand-in for com.google.firebase.firestore.CollectionReference (firebase-firestore, not served):
// names a collection of the in-memory store of FirebaseFirestore; get() lists its documents by id.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubdata.Later;

public class CollectionReference {
    private final FirebaseFirestore store;
    private final String path;

    CollectionReference(FirebaseFirestore store, String path) {
        this.store = store;
        this.path = path;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(store, path + "/" + documentPath);
    }

    public Task<QuerySnapshot> get() {
        return Later.task(new Callable<QuerySnapshot>() {
            @Override
            public QuerySnapshot call() {
                List<QueryDocumentSnapshot> found = new ArrayList<>();
                String prefix = path + "/";
                for (Map.Entry<String, Map<String, Object>> e : store.documents.tailMap(prefix).entrySet()) {
                    if (!e.getKey().startsWith(prefix)) {
                        break;
                    }
                    String id = e.getKey().substring(prefix.length());
                    if (!id.contains("/")) {
                        found.add(new QueryDocumentSnapshot(id, new LinkedHashMap<>(e.getValue())));
                    }
                }
                return new QuerySnapshot(found);
            }
        });
    }
}
