/*
 * Sorts DBLightArticle values by a rank read from the page's RequestPageOrder entries through
 * direct field access. For each argument, the orders list is scanned for the first entry whose
 * resultId equals article.id; that entry's order is the rank, or -1 when none matches.
 */
package app.db.dao;

import app.db.ArticlePage;
import app.db.DBLightArticle;
import app.db.RequestPageOrder;
import app.util2.ComparisonsKt;

import java.util.Comparator;
import java.util.Iterator;

public final class EntryRankComparator<T> implements Comparator {
    public final ArticlePage source;

    public EntryRankComparator(ArticlePage articlePage) {
        this.source = articlePage;
    }

    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        DBLightArticle dBLightArticle = (DBLightArticle) t;
        ArticlePage articlePage = this.source;
        // Each compare rescans the whole list for both arguments. An empty list gives every
        // article rank -1.
        Iterator it = ((Iterable) articlePage.orders).iterator();
        Object obj;
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (((RequestPageOrder) obj).resultId == dBLightArticle.article.id) {
                break;
            }
        }
        RequestPageOrder requestPageOrder = (RequestPageOrder) obj;
        Integer order = requestPageOrder != null ? requestPageOrder.order : -1;
        DBLightArticle dBLightArticle2 = (DBLightArticle) t2;
        Iterator it2 = articlePage.orders.iterator();
        while (true) {
            if (!it2.hasNext()) {
                obj = null;
                break;
            }
            obj = it2.next();
            if (((RequestPageOrder) obj).resultId == dBLightArticle2.article.id) {
                break;
            }
        }
        RequestPageOrder requestPageOrder2 = (RequestPageOrder) obj;
        // Example: with orders {id 4 → 3}, article 4 ranks 3 and article 8 ranks -1. The imported
        // compareValues receives those two ranks and decides the result.
        return ComparisonsKt.compareValues(order, requestPageOrder2 != null ? requestPageOrder2.order : -1);
    }
}
