/*
 * Sorts FavoriteRecipe items by the position their recipe has in a RecipePage's orders list. For
 * each argument it scans orders for the first entry whose resultId equals the recipe's recipeId,
 * takes that entry's order or -1 when none matches, and returns bh.h0_2.g of the two values.
 */
package app.db.dao;

import app.db.FavoriteRecipe;
import app.db.RecipePage;
import app.db.RequestPageOrder;

import java.util.Comparator;

/** Orders recipes by their position in the page's order list; missing ones count as -1. */
public final class TagOrderComparator<T> implements Comparator {
    public final RecipePage group;

    @Override
    public final int compare(Object t1, Object t2) {
        // Both arguments are cast to FavoriteRecipe, so any other element type throws
        // ClassCastException.
        FavoriteRecipe favoriteRecipe = (FavoriteRecipe) t1;
        RecipePage respOrActic = this.group;
        Object obj1 = null;
        for (Object obj : respOrActic.orders) {
            boolean z;
            RequestPageOrder it = (RequestPageOrder) obj;
            long j = it.resultId;
            if (j == favoriteRecipe.recipe.recipeId) {
                z = true;
            } else {
                z = false;
            }
            if (z) {
                obj1 = obj;
                break;
            }
        }
        RequestPageOrder r1 = (RequestPageOrder) obj1;
        // For example, orders [(resultId 7, order 0)] gives recipe 7 the value 0 and recipe 9 the
        // value -1.
        Integer val1 = r1 != null ? r1.order : -1;
        FavoriteRecipe favoriteRecipe2 = (FavoriteRecipe) t2;
        Object obj2 = null;
        for (Object obj : respOrActic.orders) {
                boolean z;
                RequestPageOrder it = (RequestPageOrder) obj;
                long j = it.resultId;
                if (j == favoriteRecipe2.recipe.recipeId) {
                    z = true;
                } else {
                    z = false;
                }
                if (z) {
                obj2 = obj;
                break;
                }
                }
        RequestPageOrder r2 = (RequestPageOrder) obj2;
        Integer val2 = r2 != null ? r2.order : -1;
        return bh.h0_2.g(val1, val2);
    }

    public TagOrderComparator(RecipePage group) {
        this.group = group;
    }
}
