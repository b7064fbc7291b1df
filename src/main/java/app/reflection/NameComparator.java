/*
 * Orders NamedElement values by name via Comparisons.compareValues; other argument types fail the
 * cast.
 */
package app.reflection;

import java.util.Comparator;

import app.meta.NamedElement;

import app.util2.Comparisons;

public final class NameComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return Comparisons.compareValues(((NamedElement) obj).getName(), ((NamedElement) obj2).getName());
    }
}
