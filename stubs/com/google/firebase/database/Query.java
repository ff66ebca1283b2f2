/* Part of the Realtime Database stand-in (see FirebaseDatabase): a one-time read of one path. */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class Query {

    final String path;

    Query(String path) {
        this.path = path;
    }

    /** Children are always given in key order, so this only names the order. */
    public Query orderByKey() {
        return this;
    }

    /** Reads the node, then answers on the main thread, as the real database does. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            String file = System.getProperty("nimi.database.file", "stubs/database.json");
            JSONObject root = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            DataSnapshot snapshot = new DataSnapshot(null, root).child(path);
            handler.post(() -> listener.onDataChange(snapshot));
        } catch (IOException | JSONException e) {
            handler.post(() -> listener.onCancelled(new DatabaseError(e.toString())));
        }
    }
}
