// Stand-in for Firebase Realtime Database's DataSnapshot: an unchanging value at one path.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String path;
    private final Object value;

    DataSnapshot(String path, Object value) {
        this.path = path;
        this.value = value;
    }

    public String getKey() {
        String[] keys = FirebaseDatabase.segments(path);
        return keys.length == 0 ? null : keys[keys.length - 1];
    }

    /** A map, String, Long, Double or Boolean; null where there is nothing. */
    public Object getValue() {
        return value;
    }

    /** Maps the value onto a bean by its field names; keys without a field are ignored. */
    public <T> T getValue(Class<T> type) {
        return value == null ? null : FirebaseDatabase.GSON.fromJson(FirebaseDatabase.GSON.toJsonTree(value), type);
    }

    public DataSnapshot child(String childPath) {
        return new DataSnapshot(path + "/" + childPath, FirebaseDatabase.valueAt(value, childPath));
    }

    public boolean exists() {
        return value != null;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot(path + "/" + entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }
}
