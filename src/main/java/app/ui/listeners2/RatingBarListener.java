/*
 * Forwards the rating reported by the rating bar's open-rating event to the callback's
 * onRatingChanged, unchanged. The callback is set at construction.
 */
package app.ui.listeners2;

import com.gardenor.food.design.RatingBar;

public final class RatingBarListener implements RatingBar.OnOpenRatingListener {
    public final RatingBarCallback callback;

    public interface RatingBarCallback {
        void onRatingChanged(int rating);
    }

    public RatingBarListener(RatingBarCallback callback, int unused) {
        this.callback = callback;
    }

    @Override
    public final void onOpenRating(int rating) {
        this.callback.onRatingChanged(rating);
    }
}
