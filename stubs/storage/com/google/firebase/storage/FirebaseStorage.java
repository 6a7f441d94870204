// Stand-in for com.google.firebase.storage.FirebaseStorage of Firebase Storage (not served): a small
// working replacement that keeps the stored objects as files on local disk, under the app's files
// directory (files/storage/<path>). The app's Context comes from the default FirebaseApp, which the
// application initialises.
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    private final File root;

    private FirebaseStorage(File root) {
        this.root = root;
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            File filesDir = FirebaseApp.getInstance().getApplicationContext().getFilesDir();
            instance = new FirebaseStorage(new File(filesDir, "storage"));
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    File fileFor(String path) {
        return path.isEmpty() ? root : new File(root, path);
    }
}
