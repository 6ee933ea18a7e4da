// Stand-in for the Firebase client (com.firebase.client, not served): a reference into the ad backend.
// The backend's tree lives in memory, nested maps keyed by the URL's host and path segments; nothing
// is fetched. Single-value listeners get the value current at delivery, on the main thread.
package com.firebase.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Firebase {
    // the whole tree, under the key "/"
    private static final HashMap<String, Object> ROOT = new HashMap<>();
    private final List<String> path;

    public Firebase(String url) {
        this(split(new ArrayList<String>(), url.replaceFirst("^[a-zA-Z]+://", "")));
    }

    private Firebase(List<String> path) {
        this.path = path;
    }

    private static List<String> split(List<String> path, String segments) {
        for (String segment : segments.split("/")) {
            if (!segment.isEmpty()) path.add(segment);
        }
        return path;
    }

    public static void setAndroidContext(Context context) {
    }

    public Firebase child(String pathString) {
        return new Firebase(split(new ArrayList<>(path), pathString));
    }

    /** Writes the value here (maps become child nodes; null or an empty map removes the node). */
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        synchronized (ROOT) {
            Map<String, Object> node = ROOT;
            String key = "/";
            for (String segment : path) {
                Object next = node.get(key);
                if (!(next instanceof Map)) node.put(key, next = new HashMap<String, Object>());
                node = (Map<String, Object>) next;
                key = segment;
            }
            Object copy = copy(value);
            if (copy == null) node.remove(key);
            else node.put(key, copy);
        }
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(new DataSnapshot(read())));
    }

    private Object read() {
        synchronized (ROOT) {
            Object node = ROOT.get("/");
            for (String segment : path) node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
            return copy(node);
        }
    }

    // A detached copy as the backend holds it: maps as HashMaps without empty nodes, whole numbers as Long.
    private static Object copy(Object value) {
        if (value instanceof Map) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = copy(entry.getValue());
                if (child != null) map.put(String.valueOf(entry.getKey()), child);
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        return value;
    }
}
