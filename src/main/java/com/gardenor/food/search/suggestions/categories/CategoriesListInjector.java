package com.gardenor.food.search.suggestions.categories;

/**
 * Implemented by the generated fragment component; HiltListFragment calls it once, from onAttach.
 */
public interface CategoriesListInjector {
    void inject();
}
