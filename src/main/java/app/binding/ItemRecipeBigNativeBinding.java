/*
 * Abstract binding base for the item_recipe_big_native layout; it keeps the image and title views
 * and the NativeAdData a subclass binds into them.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.ads.NativeAdData;
import com.gardenor.food.design.DesignImageView;

public abstract class ItemRecipeBigNativeBinding extends ViewDataBinding {
    public NativeAdData adState;
    public final DesignImageView image;
    public final TextView title;

    public ItemRecipeBigNativeBinding(Object obj, View view, DesignImageView designImageView, TextView textView) {
        // Zero local field slots, so nothing here is observed.
        super(obj, view, 0);
        this.image = designImageView;
        this.title = textView;
    }

    public static ItemRecipeBigNativeBinding bind(View view) {
        return (ItemRecipeBigNativeBinding) ViewDataBinding.bind(null, view, R.layout.item_recipe_big_native);
    }
}
