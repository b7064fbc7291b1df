/*
 * Compares two DBLightRecipe items by the order number that each item's recipe id has in the
 * RecipePage's RequestPageOrder list, so that sorting follows the page's ordering. Each comparison
 * scans the page's orders linearly for both arguments.
 */
package app.db.dao;

import app.db.DBLightRecipe;
import app.db.RecipePage;
import app.db.RequestPageOrder;

import java.util.Comparator;
import java.util.Iterator;

public final class PositionComparator<T> implements Comparator {
    public final RecipePage table;

    public PositionComparator(RecipePage recipePage) {
        this.table = recipePage;
    }

    // Orders recipes by their position in the page; a recipe without a position counts as -1.
    @Override
    public final int compare(Object o1, Object o2) {
        DBLightRecipe first = (DBLightRecipe) o1;
        RecipePage recipePage = this.table;
        RequestPageOrder requestPageOrder = null;
        Iterator it = recipePage.getOrders().iterator();
        while (it.hasNext()) {
            RequestPageOrder next = (RequestPageOrder) it.next();
            // Matching goes through getRecipe().getId(), so the page orders refer to recipe ids,
            // and the first matching entry wins.
            if (next.getResultId() == first.getRecipe().getId()) {
                requestPageOrder = next;
                break;
            }
        }
        Integer firstPosition = requestPageOrder != null ? requestPageOrder.getOrder() : -1;
        DBLightRecipe second = (DBLightRecipe) o2;
        RequestPageOrder requestPageOrder2 = null;
        Iterator it2 = recipePage.getOrders().iterator();
        while (it2.hasNext()) {
            RequestPageOrder next = (RequestPageOrder) it2.next();
            if (next.getResultId() == second.getRecipe().getId()) {
                requestPageOrder2 = next;
                break;
            }
        }
        int secondPosition = requestPageOrder2 != null ? requestPageOrder2.getOrder() : -1;
        // Example: recipe 12 at position 0, compared with a recipe that has no entry, compares 0
        // with -1, so the unlisted recipe sorts before recipe 12.
        return kotlin.comparisons.ComparisonsKt.compareValues(firstPosition, secondPosition);
    }
}
