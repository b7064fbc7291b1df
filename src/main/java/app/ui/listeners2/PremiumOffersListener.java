/*
 * Forwards a clicked premium offer from the offers view to the stored callback.
 */
package app.ui.listeners2;

import com.gardenor.food.premium.PremiumOffer;
import com.gardenor.food.premium.PremiumOffersView;

public final class PremiumOffersListener implements PremiumOffersView.OnOfferClickListener {
    public final PremiumOffersCallback callback;

    public interface PremiumOffersCallback {
        void onOfferClicked(PremiumOffer offer);
    }

    public PremiumOffersListener(PremiumOffersCallback premiumOffersCallback) {
        this.callback = premiumOffersCallback;
    }

    @Override
    public final void onOfferClicked(PremiumOffer offer) {
        // Passes the same offer object on, unchanged.
        this.callback.onOfferClicked(offer);
    }
}
