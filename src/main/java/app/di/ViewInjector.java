/*
 * Per-view injector that fills the fields of zoomable images, design images and DFP banner
 * containers. Image views get the application component's image loader. A banner container gets
 * the AdBannerView from adLoader, a LazySingletonProvider wrapper made once per ViewInjector
 * around an AdsProvider that builds a BannerAdView for this injector's view.
 */
package app.di;

import android.view.View;

import com.gardenor.food.ads.AdBannerView;
import com.gardenor.food.ads.BannerAdView;
import com.gardenor.food.ads.DfpBannerContainer;
import com.gardenor.food.design.DesignImageView;
import com.gardenor.food.recipe.gallery.zoom.ZoomableImageView;

import javax.inject.Provider;
import java.util.Optional;
import providers.LazySingletonProvider;

public final class ViewInjector extends ViewInjectorBase {
   public final AppComponent appComponent;
   public Provider<AdBannerView> adLoader;
   public final View view;

   public ViewInjector(
           AppComponent appComponent,
           ActivityRetainedComponent activityComponent,
           ActivityComponentImpl viewModelComponent,
           View view
   ) {
      this.appComponent = appComponent;
      this.view = view;
      // AdsProvider keeps this injector and reads parent.view only when get runs, not here.
      this.adLoader = LazySingletonProvider.asProvider(new AdsProvider<AdBannerView>(this));
   }

   @Override public final void injectZoomableImageView(ZoomableImageView zoomableImageView) {
      zoomableImageView.imageLoader = appComponent.imageLoader.get();
   }

   @Override public final void injectInto(DfpBannerContainer container) {
      container.bannerHelper = adLoader.get();
   }

   @Override public final void injectDesignImageView(DesignImageView designImageView) {
      designImageView.imageLoader = appComponent.imageLoader.get();
      // Always an empty Optional, so no global listener is set on design images.
      designImageView.globalListener = Optional.empty();
   }

   /**
    * Ignores T and always builds a BannerAdView around the parent's view. The cast is unchecked,
    * so it is not verified here, and the constructor uses this provider as a
    * Provider<AdBannerView>.
    */
   public static final class AdsProvider<T> implements Provider<T> {
      public final ViewInjector parent;

      public AdsProvider(ViewInjector parent) {
         this.parent = parent;
      }

      @SuppressWarnings("unchecked")
      @Override public final T get() {
         BannerAdView inst = new BannerAdView(parent.view);
         return (T) inst;
      }
   }
}
