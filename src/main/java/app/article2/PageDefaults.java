package app.article2;

import app.collections4.EmptyList;

import com.gardenor.food.model.ResultPage;

public final class PageDefaults {
    public static final int defaultPage;

    static {
        // Set once when the class loads and never changed.
        defaultPage = 0;
        // The page is built but not kept.
        new ResultPage<>(EmptyList.INSTANCE, 8);
    }
}
