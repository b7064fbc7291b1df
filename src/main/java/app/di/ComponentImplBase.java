/*
 * Empty abstract base that joins the injector and entry-point interfaces of many activities with
 * Hilt's activity component, its view-model factory entry points and the fragment and view builder
 * entry points. A concrete subclass supplies every method, and one instance can then be cast to
 * any of these interfaces.
 */
package app.di;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponent;

/**
 * A type added to this list becomes abstract work for every concrete subclass, which must then
 * implement its methods before it compiles.
 */
public abstract class ComponentImplBase implements
        account.lists.AccountSubListInjector,
        articlelist.ArticleListInjector,
        app.articles.feed.ArticleSubListComponent,
        app.article.ArticleInjector,
        app.auth.AuthEntryPoint,
        app.brisato.DaldaLorInjector,
        app.comments.CommentsInjector,
        app.home.work.HomeActivityInjector,
        app.player.PlayerActivityInjector,
        recipepage.SpecialPageInjector,
        app.recipe.RecipeActivityEntryPoint,
        app.recipe.filter.FilteredSubListInjector,
        recipeimages.RecipeImagesInjector,
        recipeimages.RecipePagerInjector,
        app.filter.FilterSelectionInjector,
        app.recipe.step.StepByStepActivityInjector,
        app.settings.AccountSettingsInjector,
        splash.SplashInjector,
        premium.PremiumActivityComponent,
        preferences.SettingsInjector,
        app.recipe.RecipeBaseActivityEntryPoint,
        injection.ComponentInjector,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        dagger.hilt.android.components.ActivityComponent,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        ViewComponentManager.ViewComponentBuilderEntryPoint,
        GeneratedComponent

{ }
