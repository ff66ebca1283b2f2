/*
 * Stand-in for the Firebase Realtime Database, which is not served here (a server): the database
 * is the JSON file that the system property nimi.database.file names (default
 * stubs/database.json), read anew for each query. See README.
 */
package com.google.firebase.database;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
