// Stand-in for com.google.firebase.storage.FirebaseStorage (firebase-storage, not served): its
// bucket is the folder stubs/storage (or storage/ on the class path).
package com.google.firebase.storage;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
