/* Part of the Realtime Database stand-in (see FirebaseDatabase): one node as it was read. */
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {

    private final String key;
    private final Object node;

    DataSnapshot(String key, Object node) {
        this.key = key;
        this.node = node == JSONObject.NULL ? null : node;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return node != null;
    }

    public DataSnapshot child(String path) {
        Object child = node;
        for (String part : path.split("/")) {
            child = child instanceof JSONObject ? ((JSONObject) child).opt(part) : null;
        }
        return new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), child);
    }

    /** Children in key order: integer keys first, by value, then the others, as text. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof JSONObject) {
            TreeMap<String, Object> sorted = new TreeMap<>((a, b) -> {
                boolean aInt = a.matches("-?\\d{1,9}"), bInt = b.matches("-?\\d{1,9}");
                if (aInt && bInt) return Integer.compare(Integer.parseInt(a), Integer.parseInt(b));
                return aInt ? -1 : bInt ? 1 : a.compareTo(b);
            });
            for (Iterator<String> keys = ((JSONObject) node).keys(); keys.hasNext(); ) {
                String childKey = keys.next();
                sorted.put(childKey, ((JSONObject) node).opt(childKey));
            }
            for (Map.Entry<String, Object> entry : sorted.entrySet()) {
                children.add(new DataSnapshot(entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    /** A leaf's value (String, Integer, Long, Double or Boolean), a Map of the children, or null. */
    public Object getValue() {
        // Whole numbers come back as the JSON parser gives them, often as Integer, whereas
        // Firebase returns Long.
        if (!(node instanceof JSONObject)) {
            return node;
        }
        Map<String, Object> map = new TreeMap<>();
        for (DataSnapshot child : getChildren()) {
            map.put(child.key, child.getValue());
        }
        return map;
    }

    /** Maps the children onto the class's setters through its empty constructor. */
    public <T> T getValue(Class<T> valueType) {
        if (!(node instanceof JSONObject)) {
            return valueType.cast(getValue());
        }
        try {
            Constructor<T> constructor = valueType.getDeclaredConstructor();
            constructor.setAccessible(true);
            T value = constructor.newInstance();
            for (DataSnapshot child : getChildren()) {
                String setter = "set" + Character.toUpperCase(child.key.charAt(0)) + child.key.substring(1);
                for (Method method : valueType.getMethods()) {
                    // Only one-argument String setters of leaf children are filled here.
                    // Firebase's mapper also sets public fields, converts other types and maps
                    // nested objects.
                    if (method.getName().equals(setter) && method.getParameterTypes().length == 1
                            && method.getParameterTypes()[0] == String.class && !(child.node instanceof JSONObject)) {
                        method.setAccessible(true);
                        method.invoke(value, String.valueOf(child.node));
                    }
                }
            }
            return value;
        } catch (ReflectiveOperationException e) {
            // Firebase throws DatabaseException when mapping fails, while this stub throws
            // IllegalStateException.
            throw new IllegalStateException("Cannot map " + key + " onto " + valueType.getName(), e);
        }
    }
}
