/*
 * Binding base for a small recipe row, exposing the image, thumbnail, badge, favorite button,
 * rating bar, content container and the title and subtitle text views, plus the recipe item they
 * display.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.design.DesignImageView;
import com.gardenor.food.design.FavoriteButton;
import com.gardenor.food.design.RatingBar;
import app.recipe.list.RecipeItem;

public abstract class ItemRecipeSmallBinding extends ViewDataBinding {

    public final DesignImageView image;
    public final FavoriteButton favoriteButton;
    public final ImageView badge;
    public final DesignImageView thumbnail;
    public final RatingBar ratingBar;
    public final ConstraintLayout content;
    /**
     * Assigned directly; no setter is declared here.
     */
    public RecipeItem recipe;
    public final TextView title;
    public final TextView subtitle;

    /**
     * Views arrive positionally, so a caller must pass them in exactly this order, with content
     * before title and subtitle.
     */
    public ItemRecipeSmallBinding(Object _bindingComponent, View _root, DesignImageView image, FavoriteButton favoriteButton, ImageView badge, DesignImageView thumbnail, RatingBar ratingBar, ConstraintLayout content, TextView title, TextView subtitle) {
        // Reserves one observable local field slot, unlike the other item bindings here, which
        // reserve none.
        super(_bindingComponent, _root, 1);
        this.image = image;
        this.favoriteButton = favoriteButton;
        this.badge = badge;
        this.thumbnail = thumbnail;
        this.ratingBar = ratingBar;
        this.content = content;
        this.title = title;
        this.subtitle = subtitle;
    }

    public static ItemRecipeSmallBinding bind(View _root) {
        return (ItemRecipeSmallBinding) bind(null, _root, R.layout.item_recipe_small);
    }
}
