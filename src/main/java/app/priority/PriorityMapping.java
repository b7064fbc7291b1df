/*
 * Maps three d_2 priority constants to the integers 0, 1 and 2 and back, with both tables filled
 * once in the static block. toValue throws IllegalStateException for a constant not in the map,
 * and fromValue throws IllegalArgumentException for any other integer.
 */
package app.priority;

import android.util.SparseArray;

import app.club.MetadataDecoder;

import java.util.HashMap;

import yc.d_2;

public final class PriorityMapping {
    public static final HashMap<d_2, Integer> valueByPriority;
    public static final SparseArray<d_2> priorityByValue = new SparseArray<>();

    static {
        HashMap<d_2, Integer> hashMap = new HashMap<>();
        valueByPriority = hashMap;
        hashMap.put(d_2.DEFAULT, 0);
        hashMap.put(d_2.VERY_LOW, 1);
        hashMap.put(d_2.HIGHEST, 2);
        // The reverse table is derived from the forward map so the two stay consistent;
        // SparseArray.append still keeps keys sorted when HashMap yields them out of order.
        for (d_2 priority : hashMap.keySet()) {
            priorityByValue.append(valueByPriority.get(priority).intValue(), priority);
        }
    }

    public static int toValue(d_2 priority) {
        Integer num = valueByPriority.get(priority);
        if (num != null) {
            return num.intValue();
        }
        throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
    }

    public static d_2 fromValue(int value) {
        d_2 priority = priorityByValue.get(value);
        if (priority != null) {
            return priority;
        }
        throw new IllegalArgumentException(MetadataDecoder.concat("Unknown Priority for value ", value));
    }
}
