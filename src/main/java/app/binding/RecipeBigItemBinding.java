/*
 * Holds the views of the large recipe item layout: image, cover image, thumbnail, favorite button,
 * rating bar, title and subtitle text, and their content layout. It also keeps the RecipeItem
 * being shown. bind attaches an inflated item_recipe_big view to this binding type.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.recipe.list.RecipeItem;

import com.enki.Enki750g.R;
import com.gardenor.food.design.DesignImageView;
import com.gardenor.food.design.FavoriteButton;
import com.gardenor.food.design.RatingBar;

public abstract class RecipeBigItemBinding extends ViewDataBinding {

    public final DesignImageView image;
    public final FavoriteButton favoriteButton;
    public final ImageView thumbnail;
    public final DesignImageView coverImage;
    public final RatingBar ratingBar;
    public final ConstraintLayout contentLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public RecipeItem viewModel;

    public RecipeBigItemBinding(final Object o, final View view, final DesignImageView image, final FavoriteButton favoriteButton, final ImageView thumbnail, final DesignImageView coverImage, final RatingBar ratingBar, final ConstraintLayout contentLayout, final TextView titleText, final TextView subtitleText) {
        // A local field count of one reserves a single observer slot, which a concrete subclass
        // can use to watch one observable field of the item.
        super(o, view, 1);
        this.image = image;
        this.favoriteButton = favoriteButton;
        this.thumbnail = thumbnail;
        this.coverImage = coverImage;
        this.ratingBar = ratingBar;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public static RecipeBigItemBinding bind(final View view) {
        // The cast holds only when the view was inflated from item_recipe_big.
        return (RecipeBigItemBinding) ViewDataBinding.bind(null, view, R.layout.item_recipe_big);
    }
}
