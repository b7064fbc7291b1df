/*
 * Empty abstract base that joins the injector interfaces of the app's fragments with Hilt's
 * fragment component and its view-model factory entry point. A concrete subclass must implement
 * all their methods, and one instance then serves as the injector for every fragment type listed.
 */
package app.di;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Several of these interfaces share a simple name, such as FragmentInjector or Injectable in
 * different packages. Each is therefore written fully qualified, because imports of them would
 * clash.
 */
public abstract class FragmentComponentBase implements
        // ---- FRAGMENTS ---- //
        account.FragmentInjector,
        account.auth.Injectable,
        app.auth.login.FragmentInjector,
        auth.privacy.FragmentInjector,
        app.register.FragmentInjector,
        app.search.fragment.FragmentInjector,
        list.ListInjector,
        app.highlights.hilt.HighlightInjectable,
        daldalor.DaldaLorFragmentInjector,
        daldalor.recipes.ui.RecipeListFragmentInjector,
        app.favorite.FavoriteInjector,
        app.favorite2.FavoriteListEntryPoint,
        app.fragment.FragmentComponent,
        app.home.work.HomeFragmentInjector,
        home.videos.VideosFragmentBase.Injector,
        com.gardenor.food.favorite.list.service.ServiceFavoritesListFragmentBase.Injector,
        account.ui.ArticleTabInjector,
        app.search.history.HistoryListInjector,
        com.gardenor.food.search.suggestions.categories.CategoriesListInjector,
        app.recipe.RecipeFragmentEntryPoint,
        app.recipe.step.LastStepFragmentInjector,
        app.recipe.step.StepFragmentInjector,
        search.SearchResultsComponent,
        app.search.Injectable,
        settings.SettingsFragmentInjector,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
        dagger.hilt.android.components.FragmentComponent,
        GeneratedComponent

{
}
