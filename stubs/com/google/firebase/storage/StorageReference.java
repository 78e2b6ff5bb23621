// Stand-in for com.google.firebase.storage.StorageReference (firebase-storage, not served): a file
// of stubs/storage; getFile copies it to a local file, later, on the main looper, and fails when
// the bucket has no such file.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import stubdata.StubFiles;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public FileDownloadTask getFile(final File destinationFile) {
        final TaskCompletionSource<FileDownloadTask.TaskSnapshot> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] bytes = StubFiles.read("storage/" + path);
                    if (bytes == null) {
                        throw new FileNotFoundException("Object does not exist at location: " + path);
                    }
                    FileOutputStream out = new FileOutputStream(destinationFile);
                    try {
                        out.write(bytes);
                    } finally {
                        out.close();
                    }
                    source.setResult(new FileDownloadTask.TaskSnapshot());
                } catch (IOException e) {
                    source.setException(e);
                }
            }
        });
        return new FileDownloadTask(source.getTask());
    }
}
