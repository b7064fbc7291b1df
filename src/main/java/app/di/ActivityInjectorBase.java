package app.di;

import com.gardenor.food.auth.actions.AuthentifiedAction;
import com.gardenor.food.deeplink.DeeplinkRoute;

import contexts.ContextUtils;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Joins ApplicationInjector with the app-wide provider interfaces, so one instance can be cast to
 * any of them. A concrete subclass supplies the methods.
 */
public abstract class ActivityInjectorBase implements
        ApplicationInjector,
        BaseApplication.WorkerFactoryProvider,
        com.gardenor.food.ads.AdViewProvider,
        app.profile.ProfileProvider,
        app.auth.AuthStorageProvider,
        AuthentifiedAction.ActionServices,
        DeeplinkRoute.PremiumRoute.SubscriptionProvider,
        messaging.AppComponent,
        app.recipe.RecipeStateHolder,
        config.api.ConfigProvider,
        settings.SettingsSources,
        app.food.ui.AppDependencies,
        app.factory.ImageLoaderProvider,
        ContextUtils.ContextProvider,
        dagger.hilt.android.internal.managers.ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint,
        GeneratedComponent
{ }
