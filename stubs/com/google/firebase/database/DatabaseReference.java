/*
 * Stand-in for Firebase's DatabaseReference: one path of the in-process tree of
 * FirebaseDatabase. Gson maps objects onto the tree; reads are delivered on the main looper, as
 * Firebase delivers them.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path + "/" + name);
    }

    /** Replaces the node at this path, children included, with the object's fields. */
    public void setValue(Object value) {
        String[] keys = path.split("/+");
        synchronized (database) {
            JsonObject parent = database.root;
            for (int i = 0; i < keys.length - 1; i++) {
                JsonElement next = parent.get(keys[i]);
                if (next == null || !next.isJsonObject()) {
                    next = new JsonObject();
                    parent.add(keys[i], next);
                }
                parent = next.getAsJsonObject();
            }
            JsonElement tree = new Gson().toJsonTree(value);
            if (tree.isJsonNull()) parent.remove(keys[keys.length - 1]);
            else parent.add(keys[keys.length - 1], tree);
        }
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(read()));
            }
        });
    }

    private JsonElement read() {
        synchronized (database) {
            JsonElement node = database.root;
            for (String key : path.split("/+")) {
                if (node == null || !node.isJsonObject()) return null;
                node = node.getAsJsonObject().get(key);
            }
            return node == null ? null : node.deepCopy();
        }
    }
}
