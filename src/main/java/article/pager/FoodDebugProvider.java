/*
 * Supplies a new ListStore over DebugMenuKt's debug articles on each call; get() only delegates to
 * the static provide().
 */
package article.pager;

import app.paging.ListStore;

import com.gardenor.food.debug.DebugMenuKt;

import javax.inject.Provider;

import java.util.List;

public final class FoodDebugProvider implements Provider<Object> {
    @Override
    public final Object get() {
        return provide();
    }

    public static ListStore provide() {
        return new ListStore<>((List) DebugMenuKt.getDebugArticles());
    }
}
