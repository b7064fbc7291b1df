/*
 * Orders VideoItem objects. Both arguments are cast and dereferenced, so null or non-VideoItem
 * input throws. The result then compares FALSE with itself, which gives 0 for every pair.
 */
package items;

import kotlin.comparisons.ComparisonsKt;

import app.player4.VideoItem;

import java.util.Comparator;

public final class ItemComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        ((VideoItem) second).getClass();
        Boolean bool = Boolean.FALSE;
        ((VideoItem) first).getClass();
        return ComparisonsKt.compareValues(bool, bool);
    }
}
