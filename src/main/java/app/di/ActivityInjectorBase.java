package app.di;

import app.auth.AuthManager;
import app.debug.DebugManagerHub;
import app.favorite.FavoriteManager;
import coil.ImageLoader;
import com.gardenor.food.auth.actions.AuthentifiedAction;
import com.gardenor.food.deeplink.DeeplinkRoute;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Joins ApplicationInjector with the app-wide provider interfaces, so one instance can be cast to
 * any of them. A concrete subclass supplies the methods. The getters that some interfaces declare
 * as a Kotlin property and others as a function are written here once, for both.
 */
public abstract class ActivityInjectorBase implements
        ApplicationInjector,
        BaseApplication.WorkerFactoryProvider,
        com.gardenor.food.ads.AdViewProvider,
        app.profile.ProfileProvider,
        app.auth.AuthStorageProvider,
        AuthentifiedAction.ActionServices,
        DeeplinkRoute.PremiumRoute.SubscriptionProvider,
        app.recipe.RecipeStateHolder,
        config.api.ConfigProvider,
        settings.SettingsSources,
        app.food.ui.AppDependencies,
        app.factory.ImageLoaderProvider,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        GeneratedComponent
{
    private AppComponent component() {
        return (AppComponent) this;
    }

    /** No module sets the flag: Hilt's default (the fragments' getContext fix disabled). */
    @Override
    public java.util.Set<Boolean> getDisableFragmentGetContextFix() {
        return java.util.Collections.emptySet();
    }

    @Override
    public AuthManager getSessionStore() {
        return component().authManager.get();
    }

    @Override
    public ImageLoader getNetworkClient() {
        return component().imageLoader.get();
    }

    @Override
    public DebugManagerHub getCatalog() {
        return component().debugManagerHub.get();
    }

    @Override
    public FavoriteManager getTracker() {
        return component().favoriteManager.get();
    }
}
