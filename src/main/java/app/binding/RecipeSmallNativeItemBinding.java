/*
 * Holds the image and title views of the small native item layout, along with the NativeAdData
 * shown in them; bind attaches an inflated item_recipe_small_native view.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.ads.NativeAdData;
import com.gardenor.food.design.DesignImageView;

public abstract class RecipeSmallNativeItemBinding extends ViewDataBinding {

    public NativeAdData mViewModel;
    public final DesignImageView image;
    public final TextView title;

    public RecipeSmallNativeItemBinding(final Object o, final View view, final DesignImageView image, final TextView title) {
        // A local field count of zero means this binding keeps no observer slots for observable
        // fields.
        super(o, view, 0);
        this.image = image;
        this.title = title;
    }

    public static RecipeSmallNativeItemBinding bind(final View view) {
        return (RecipeSmallNativeItemBinding) ViewDataBinding.bind(null, view, R.layout.item_recipe_small_native);
    }
}
