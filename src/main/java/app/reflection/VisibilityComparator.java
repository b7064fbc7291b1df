/*
 * Orders Visibility values using Visibilities.compare, through a shared instance that holds no
 * state.
 */
package app.reflection;

import java.util.Comparator;

import app.descriptors.Visibilities;
import app.descriptors.Visibility;

public final class VisibilityComparator<T> implements Comparator {
    public static final VisibilityComparator INSTANCE = new VisibilityComparator<>();

    @Override
    public final int compare(Object obj, Object obj2) {
        Integer integer = Visibilities.compare((Visibility) obj, (Visibility) obj2);
        // When Visibilities.compare gives no result, the pair is reported as equal (0).
        if (null == integer) {
            return 0;
        }
        return integer.intValue();
    }
}
