/*
 * Binds an inflated layout whose single view is a MaterialButton, so the root and the button field
 * hold the same object. Callers obtain an instance only from bind, because the constructor is
 * private. getRoot returns that button, narrowed to MaterialButton.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * View binding for R.layout.item_premium_offer_saving: the offer's button is the layout's root.
 */
public final class ItemPremiumOfferSavingBinding implements ViewBinding {

    @NonNull
    public final MaterialButton rootView;

    @NonNull
    public final MaterialButton button;

    private ItemPremiumOfferSavingBinding(@NonNull MaterialButton rootView, @NonNull MaterialButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    @NonNull
    public MaterialButton getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPremiumOfferSavingBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a MaterialButton makes this cast throw ClassCastException, so only
        // this layout or one with the same root type can be bound.
        MaterialButton button = (MaterialButton) rootView;
        // The same instance is passed twice, so rootView == button always holds.
        return new ItemPremiumOfferSavingBinding(button, button);
    }
}
