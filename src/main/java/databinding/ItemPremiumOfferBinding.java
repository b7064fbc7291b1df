/*
 * Wraps a view that was already inflated and whose root is a MaterialButton. The one button is
 * exposed twice, as the root and as the named field. A binding is built only through bind, because
 * the constructor is private.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * View binding for R.layout.item_premium_offer: the offer's button is the layout's root.
 */
public final class ItemPremiumOfferBinding implements ViewBinding {

    @NonNull
    public final MaterialButton rootView;

    @NonNull
    public final MaterialButton button;

    private ItemPremiumOfferBinding(@NonNull MaterialButton rootView, @NonNull MaterialButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    @NonNull
    public MaterialButton getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPremiumOfferBinding bind(@NonNull View rootView) {
        // A null root fails here with a message naming it, rather than inside the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The cast throws ClassCastException when the root is any other view type, for example a
        // view from another layout.
        MaterialButton button = (MaterialButton) rootView;
        return new ItemPremiumOfferBinding(button, button);
    }
}
