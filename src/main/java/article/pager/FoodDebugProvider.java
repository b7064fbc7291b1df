package article.pager;

import app.paging.ListStore;

import com.gardenor.food.debug.DebugMenu;

import inject.InstanceProvider;

import java.util.List;

public final class FoodDebugProvider implements InstanceProvider {
    @Override
    public final Object get() {
        return provide();
    }

    public static ListStore provide() {
        // Every call builds a new ListStore over DebugMenu.debugArticles.
        return new ListStore<>((List) DebugMenu.debugArticles);
    }
}
