// Stand-in for Firebase Realtime Database's DatabaseReference: a slash path in the in-memory tree.
package com.google.firebase.database;

import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * A slash path in the stub's in-memory tree; unlike Firebase, no listener registered here is ever
 * sent onCancelled, and setValue returns nothing rather than a Task.
 */
public class DatabaseReference {
    private static long lastPushTime;

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String childPath) {
        return new DatabaseReference(database, path + "/" + childPath);
    }

    /** A new child with a unique key that sorts after every key pushed before it. */
    public DatabaseReference push() {
        synchronized (DatabaseReference.class) {
            lastPushTime = Math.max(System.currentTimeMillis(), lastPushTime + 1);
            // Keys are a dash and the zero-padded millisecond time, not Firebase's 20-character
            // keys with random characters; each push gets at least one more than the last, so two
            // pushes in the same millisecond still differ.
            return child(String.format("-%015d", lastPushTime));
        }
    }

    public void setValue(Object value) {
        database.set(path, value);
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        database.listen(new FirebaseDatabase.Listening(path, listener) {
            @Override
            void changed(Object previous, Object value) {
                listener.onDataChange(new DataSnapshot(path, value));
            }
        });
        return listener;
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(path, database.valueAt(path));
        database.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    /** Children come in key order: each existing one as added, then every later change. */
    public ChildEventListener addChildEventListener(final ChildEventListener listener) {
        database.listen(new FirebaseDatabase.Listening(path, listener) {
            @Override
            void changed(Object previous, Object value) {
                Map<String, Object> before = children(previous), after = children(value);
                for (Map.Entry<String, Object> entry : before.entrySet()) {
                    if (!after.containsKey(entry.getKey())) {
                        listener.onChildRemoved(new DataSnapshot(path + "/" + entry.getKey(), entry.getValue()));
                    }
                }
                String previousKey = null;
                for (Map.Entry<String, Object> entry : after.entrySet()) {
                    DataSnapshot snapshot = new DataSnapshot(path + "/" + entry.getKey(), entry.getValue());
                    if (!before.containsKey(entry.getKey())) {
                        listener.onChildAdded(snapshot, previousKey);
                    } else if (!Objects.equals(before.get(entry.getKey()), entry.getValue())) {
                        listener.onChildChanged(snapshot, previousKey);
                    }
                    previousKey = entry.getKey();
                }
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(path, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.unlisten(path, listener);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> children(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : new TreeMap<String, Object>();
    }
}
