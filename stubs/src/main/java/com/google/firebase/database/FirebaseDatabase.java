// Stand-in for Firebase Realtime Database (not served here): a working in-memory realtime tree.
// Maps are kept sorted by key; whole numbers are Longs. Every listener callback is posted to the
// main looper. At first use the tree is loaded from the JSON file named by -Dfirebase.database.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * An in-memory tree standing in for the Realtime Database: unlike Firebase, nothing is synced to a
 * server or kept on disk, and each listener learns of a change by comparing the whole value at its
 * path with the last one it saw.
 */
public class FirebaseDatabase {
    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static FirebaseDatabase instance;

    private Object root;
    private final List<Listening> listenings = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Unlike Firebase, this needs no initialised FirebaseApp, and without the firebase.database
     * property the tree simply starts empty.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            String file = System.getProperty("firebase.database");
            if (file != null) {
                try (Reader reader = new FileReader(file)) {
                    instance.root = normalise(GSON.fromJson(reader, Object.class));
                } catch (IOException e) {
                    throw new IllegalStateException("Cannot read " + file, e);
                }
            }
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /**
     * The path is not checked here, unlike Firebase, which rejects paths holding . # $ [ or ].
     */
    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** Turns beans, numbers and maps into the tree's own form: sorted maps, Longs, Strings. */
    static Object normalise(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            return number.doubleValue() == number.longValue() ? (Object) number.longValue() : (Object) number.doubleValue();
        }
        if (!(value instanceof Map)) {
            return normalise(GSON.fromJson(GSON.toJsonTree(value), Object.class));
        }
        TreeMap<String, Object> map = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            Object child = normalise(entry.getValue());
            if (child != null) {
                map.put(String.valueOf(entry.getKey()), child);
            }
        }
        return map.isEmpty() ? null : map;
    }

    static Object valueAt(Object node, String path) {
        for (String key : segments(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    static String[] segments(String path) {
        String trimmed = path.replaceAll("^/+|/+$", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/+");
    }

    synchronized Object valueAt(String path) {
        return valueAt(root, path);
    }

    /** Copies the maps along the path, so snapshots already handed out never change. */
    synchronized void set(String path, Object value) {
        root = replaced(root, segments(path), 0, normalise(value));
        for (Listening listening : listenings) {
            deliver(listening);
        }
    }

    private static Object replaced(Object node, String[] keys, int index, Object value) {
        if (index == keys.length) {
            return value;
        }
        TreeMap<String, Object> map = node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<>();
        Object child = replaced(map.get(keys[index]), keys, index + 1, value);
        if (child == null) {
            map.remove(keys[index]);
        } else {
            map.put(keys[index], child);
        }
        return map.isEmpty() ? null : map;
    }

    synchronized void listen(Listening listening) {
        listenings.add(listening);
        deliver(listening);
    }

    /** Drops the listener's registrations at path; updates already posted to it are dropped too. */
    synchronized void unlisten(String path, Object listener) {
        for (Iterator<Listening> iterator = listenings.iterator(); iterator.hasNext(); ) {
            Listening listening = iterator.next();
            if (listening.path.equals(path) && listening.callback == listener) {
                listening.removed = true;
                iterator.remove();
            }
        }
    }

    void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private void deliver(final Listening listening) {
        final Object value = valueAt(listening.path);
        post(new Runnable() {
            @Override
            public void run() {
                listening.update(value);
            }
        });
    }

    /** A listener on one path; it remembers the last value it saw, to tell what changed. */
    abstract static class Listening {
        final String path;
        final Object callback;
        private boolean started, removed;
        private Object last;

        Listening(String path, Object listener) {
            this.path = path;
            this.callback = listener;
        }

        void update(Object value) {
            if (!removed && (!started || !Objects.equals(last, value))) {
                Object previous = last;
                started = true;
                last = value;
                changed(previous, value);
            }
        }

        abstract void changed(Object previous, Object value);
    }
}
