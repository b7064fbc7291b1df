/*
 * Hook the activity base casts its generated component to, passing itself in.
 */
package app.recipe.filter;

import com.gardenor.food.recipe.filter.FilteredSubListActivity;

public interface FilteredSubListInjector {

    void inject(FilteredSubListActivity activity);
}
