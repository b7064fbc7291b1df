/*
 * Declares the take-photo header item's binding: a DesignImageView, a badge ImageView and a label,
 * with the RecipeVideoController that ItemHeaderTakePhotoBindingImpl drives on clicks.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.design.DesignImageView;
import recipe.video.RecipeVideoController;

public abstract class ItemHeaderTakePhotoBinding extends ViewDataBinding {

    public RecipeVideoController viewModel;

    public ItemHeaderTakePhotoBinding(
            Object obj,
            View view,
            DesignImageView designImageView,
            ImageView imageView,
            TextView textView) {
        // No observable local fields, so the implementation gets no field-change callbacks and
        // refreshes only when the controller is set or everything is invalidated.
        super(obj, view, 0);
        this.image = designImageView;
        this.badge = imageView;
        this.label = textView;
    }

    public static ItemHeaderTakePhotoBinding bind(View view) {
        // The cast throws ClassCastException if bind returns a binding of another type.
        return (ItemHeaderTakePhotoBinding) ViewDataBinding.bind(null, view, R.layout.item_header_take_photo);
    }

    public final DesignImageView image;
    public final ImageView badge;
    public final TextView label;
}
