package app.di;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Gathers the fragment injector and entry-point interfaces into one type, so the fragment
 * component can be cast to any of them. The body is empty, and a concrete subclass supplies the
 * methods. A new fragment injector must be listed here to be reachable.
 */
public abstract class FragmentComponentBase implements
        // ---- FRAGMENTS ---- //
        account.FragmentInjector,
        accountauth.Injectable,
        login.FragmentInjector,
        forgottenpassword.ForgottenPasswordInjector,
        register.FragmentInjector,
        fragments.FragmentInjector,
        list.ListInjector,
        app.highlights.hilt.HighlightInjectable,
        daldalor.DaldaLorFragmentInjector,
        daldalor.recipes.ui.RecipeListFragmentInjector,
        app.favorite.FavoriteInjector,
        favoritesearch.FavoriteSearchInjector,
        app.fragment.FragmentComponent,
        favorites.FavoritesFragmentInjector,
        app.home.work.HomeFragmentInjector,
        account.ui.ArticleTabInjector,
        app.search.history.HistoryListInjector,
        recipecomment.RecipeCommentFragmentInjector,
        app.recipe.RecipeFragmentEntryPoint,
        recipeimages.RecipeImagesFragmentInjector,
        app.recipe.step.LastStepFragmentInjector,
        app.recipe.step.StepFragmentInjector,
        step.VideoInjector,
        sections.SectionInjector,
        search.SearchResultsComponent,
        searchfragment.FragmentInjector,
        search.Injectable,
        searchsection.SearchSectionInjector,
        settings.SettingsFragmentInjector,
        premium.PremiumFragmentEntryPoint,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
        dagger.hilt.android.components.FragmentComponent,
        GeneratedComponent

{
}
