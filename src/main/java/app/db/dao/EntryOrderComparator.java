/*
 * Orders DBLightArticle values by the rank that the page's RequestPageOrder list gives each
 * article id. For each argument, compare scans that list for the first entry whose resultId equals
 * the article id, and uses -1 when none matches.
 */
package app.db.dao;

import app.db.ArticlePage;
import app.db.DBLightArticle;
import app.db.RequestPageOrder;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;
import java.util.Iterator;

public final class EntryOrderComparator<T> implements Comparator {
    public final ArticlePage source;

    public EntryOrderComparator(ArticlePage articlePage) {
        this.source = articlePage;
    }

    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        DBLightArticle dBLightArticle = (DBLightArticle) t;
        ArticlePage articlePage = this.source;
        // This is a linear search, and with duplicate resultIds the earliest entry wins. An empty
        // orders list ranks every article -1, so all articles compare equal.
        Iterator it = ((Iterable) articlePage.getOrders()).iterator();
        Object obj;
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (((RequestPageOrder) obj).getResultId() == dBLightArticle.getArticle().getId()) {
                break;
            }
        }
        RequestPageOrder requestPageOrder = (RequestPageOrder) obj;
        Integer order = requestPageOrder != null ? requestPageOrder.getOrder() : -1;
        DBLightArticle dBLightArticle2 = (DBLightArticle) t2;
        Iterator it2 = articlePage.getOrders().iterator();
        while (true) {
            if (!it2.hasNext()) {
                obj = null;
                break;
            }
            obj = it2.next();
            if (((RequestPageOrder) obj).getResultId() == dBLightArticle2.getArticle().getId()) {
                break;
            }
        }
        RequestPageOrder requestPageOrder2 = (RequestPageOrder) obj;
        // Example: with orders {id 7 → 2, id 9 → 0}, comparing article 7 with unlisted article 5
        // gives compareValues(2, -1) > 0, so unlisted articles sort first.
        return ComparisonsKt.compareValues(order, requestPageOrder2 != null ? requestPageOrder2.getOrder() : -1);
    }
}
