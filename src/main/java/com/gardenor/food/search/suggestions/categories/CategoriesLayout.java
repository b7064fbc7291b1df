/*
 * Grid manager for the categories fragment that supplies R.layout.fragment_search_categories as
 * its layout.
 */
package com.gardenor.food.search.suggestions.categories;

import com.enki.Enki750g.R;
import com.gardenor.food.model.SearchCategory;

public final class CategoriesLayout extends CategoryListAdapter<SearchCategory, CategoryListViewModel>.CategoryGridManager {
    public final int layoutRes;

    public CategoriesLayout(CategoriesListFragment categoriesListFragment) {
        // The superclass is an inner class, so the fragment must be named as its enclosing
        // instance.
        categoriesListFragment.super();
        this.layoutRes = R.layout.fragment_search_categories;
    }

    @Override
    public final int getLayoutId() {
        return this.layoutRes;
    }
}
