// Stand-in for the Batch push SDK's event attributes (com.batch.android.BatchEventData): the put
// overloads the app calls, kept in insertion order.
package com.batch.android;

import java.net.URI;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Records each put in an insertion-ordered map, where a repeated key replaces its value in place;
 * getAttributes hands out a copy.
 */
public final class BatchEventData {
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    private BatchEventData set(String key, Object value) {
        attributes.put(key, value);
        return this;
    }

    public BatchEventData put(String key, String value) { return set(key, value); }
    public BatchEventData put(String key, int value) { return set(key, value); }
    public BatchEventData put(String key, long value) { return set(key, value); }
    public BatchEventData put(String key, float value) { return set(key, value); }
    public BatchEventData put(String key, double value) { return set(key, value); }
    public BatchEventData put(String key, boolean value) { return set(key, value); }
    public BatchEventData put(String key, URI value) { return set(key, value); }
    public BatchEventData put(String key, Date value) { return set(key, value); }

    public Map<String, Object> getAttributes() {
        return new LinkedHashMap<>(attributes);
    }

    @Override
    public String toString() {
        return attributes.toString();
    }
}
