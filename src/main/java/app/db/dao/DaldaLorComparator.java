/*
 * Compares two DaldaLor channels by the order number that each channel's id has in the page's
 * RequestPageOrder list, so that sorting a list follows the page's ordering. The page is fixed at
 * construction and is scanned linearly on every comparison, once for each argument.
 */
package app.db.dao;

import com.gardenor.food.model.DaldaLor;
import app.db.DaldaLorPage;
import app.db.RequestPageOrder;

import java.util.Comparator;
import java.util.Iterator;

public final class DaldaLorComparator<T> implements Comparator {
    public final DaldaLorPage table;

    public DaldaLorComparator(DaldaLorPage daldaLorPage) {
        this.table = daldaLorPage;
    }

    // Orders channels by their position in the page; a channel without a position counts as -1.
    @Override
    public final int compare(Object o1, Object o2) {
        DaldaLor first = (DaldaLor) o1;
        DaldaLorPage daldaLorPage = this.table;
        RequestPageOrder requestPageOrder = null;
        Iterator it = daldaLorPage.getOrders().iterator();
        while (it.hasNext()) {
            RequestPageOrder next = (RequestPageOrder) it.next();
            // The first order entry whose result id matches wins, and later entries for the same
            // id are ignored.
            if (next.getResultId() == first.getId()) {
                requestPageOrder = next;
                break;
            }
        }
        Integer firstPosition = requestPageOrder != null ? requestPageOrder.getOrder() : -1;
        DaldaLor second = (DaldaLor) o2;
        RequestPageOrder requestPageOrder2 = null;
        Iterator it2 = daldaLorPage.getOrders().iterator();
        while (it2.hasNext()) {
            RequestPageOrder next = (RequestPageOrder) it2.next();
            if (next.getResultId() == second.getId()) {
                requestPageOrder2 = next;
                break;
            }
        }
        int secondPosition = requestPageOrder2 != null ? requestPageOrder2.getOrder() : -1;
        // Example: the orders give channel 5 position 2 and channel 8 none, so comparing 5 with 8
        // compares 2 with -1 and returns a positive value, placing 8 first.
        return kotlin.comparisons.ComparisonsKt.compareValues(firstPosition, secondPosition);
    }
}
