/*
 * Empty abstract base that joins the members-injection interfaces for banners, listeners and
 * layouts with Hilt's view component; ViewInjector implements their methods.
 */
package app.di;

import com.gardenor.food.ads.DfpBannerInjector;

import dagger.hilt.internal.GeneratedComponent;
import layouts.LayoutInjector;
import listeners.ListenerInjector;

public abstract class ViewInjectorBase implements
        // ---- MEMBERS INJECTION ---- //
        DfpBannerInjector,
        ListenerInjector,
        LayoutInjector,
        dagger.hilt.android.components.ViewComponent,
        GeneratedComponent
{ }
