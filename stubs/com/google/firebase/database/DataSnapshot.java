/*
 * Stand-in for Firebase's DataSnapshot: the node read from the in-process tree, mapped onto the
 * asked class by Gson; null when the node is empty.
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {
    private final JsonElement node;

    DataSnapshot(JsonElement node) {
        this.node = node;
    }

    public <T> T getValue(Class<T> valueType) {
        if (node == null || node.isJsonNull()
                || (node.isJsonObject() && node.getAsJsonObject().size() == 0)) {
            return null;
        }
        return new Gson().fromJson(node, valueType);
    }
}
