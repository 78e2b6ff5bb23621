// Stand-in for com.google.firebase.database.DatabaseReference (firebase-database, not served):
// a path in the tree of FirebaseDatabase; listeners get what is stored there, later, on the main
// looper (a value listener the node once, a child listener each child in key order until it is
// removed).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    private DataSnapshot snapshot() {
        return new DataSnapshot(null, database.root).child(path);
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot());
            }
        });
        return listener;
    }

    public ChildEventListener addChildEventListener(final ChildEventListener listener) {
        database.childListeners.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DataSnapshot node = snapshot();
                if (!(node.getValue() instanceof Map)) {
                    return;
                }
                String previous = null;
                for (String key : ((Map<String, Object>) node.getValue()).keySet()) {
                    if (!database.childListeners.contains(listener)) {
                        return;
                    }
                    listener.onChildAdded(node.child(key), previous);
                    previous = key;
                }
            }
        });
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        database.childListeners.remove(listener);
    }

    // A value listener is called once only, so there is nothing left to stop.
    public void removeEventListener(ValueEventListener listener) {
    }
}
