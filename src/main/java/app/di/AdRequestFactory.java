/*
 * Builds a DfpInterstitialLoader for each ad-unit request from the module's context, the consent
 * manager and the premium manager, all reached through holder.owner.
 */
package app.di;

import android.content.Context;

import com.gardenor.food.ads.AdsViewFactory;
import com.gardenor.food.ads.DfpInterstitialLoader;

import adargs.AdUnitArgs;

public final class AdRequestFactory implements AdsViewFactory {

   public final AppComponent.ComponentProvider holder;

   public AdRequestFactory(AppComponent.ComponentProvider holder) {
      this.holder = holder;
   }

   @Override public final DfpInterstitialLoader createView(AdUnitArgs adArgs) {
      Context context = holder.owner.module.context;
      // Throws NullPointerException at once if the module's context is null, before the loader is
      // built.
      dagger.internal.Preconditions.checkNotNullFromProvides(context);
      return new DfpInterstitialLoader(
            context,
            holder.owner.didomiConsentManager.get(),
            holder.owner.premiumManager.get(),
            adArgs
      );
   }

}
