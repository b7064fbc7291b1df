/*
 * Sorts RecipePhoto items in ascending getOrder, and Integer.compare keeps large gaps from
 * overflowing.
 */
package app.db.dao;

import app.db.RecipePhoto;

import java.util.Comparator;

public final class SortOrderComparator<T> implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        return Integer.compare(((RecipePhoto) o1).getOrder(), ((RecipePhoto) o2).getOrder());
    }
}
