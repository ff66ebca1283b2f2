/*
 * Stand-in for Firebase Storage, which is not served here (a server): the bucket is the folder that
 * the system property nimi.storage.dir names (default: nimi-storage in the temporary folder), and
 * a path in it is a file. See README.
 */
package com.google.firebase.storage;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {

    private final Context context;

    private FirebaseStorage(Context context) {
        this.context = context;
    }

    public static FirebaseStorage getInstance() {
        return new FirebaseStorage(FirebaseApp.getInstance().getApplicationContext());
    }

    public StorageReference getReference(String location) {
        File root = new File(System.getProperty("nimi.storage.dir",
                new File(System.getProperty("java.io.tmpdir"), "nimi-storage").getPath()));
        return new StorageReference(context, new File(root, location));
    }
}
