/*
 * Abstract binding for the recipe description item, exposing the views that show the title, image,
 * author, difficulty, favorite state, duration, rating, cost and servings. It holds a
 * RecipeSummaryItem as its view model and declares no abstract setter for it.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.design.DesignImageView;
import com.gardenor.food.design.FavoriteButton;
import com.gardenor.food.design.RatingBar;
import com.gardenor.food.design.ShapedTextView;
import app.recipe.items.RecipeSummaryItem;

public abstract class RecipeDescriptionBinding extends ViewDataBinding {
  public final TextView title;

  public final DesignImageView image;

  public final TextView author;

  public final ShapedTextView difficulty;

  public final FavoriteButton favoriteButton;

  public final TextView duration;

  public final RatingBar ratingBar;

  public final ShapedTextView cost;

  public final TextView servings;

  public RecipeSummaryItem mViewModel;

  /**
   * Parameter order matters: title, author, duration and servings are all TextViews and difficulty
   * and cost are both ShapedTextViews, so swapping two of them compiles but binds the wrong views.
   */
  public RecipeDescriptionBinding(Object _bindingComponent, View _root,
      TextView title, DesignImageView image, TextView author, ShapedTextView difficulty,
      FavoriteButton favoriteButton, TextView duration, RatingBar ratingBar, ShapedTextView cost,
      TextView servings) {
    // One slot is reserved for an observable local field whose changes can trigger a rebind.
    super(_bindingComponent, _root, 1);
    this.title = title;
    this.image = image;
    this.author = author;
    this.difficulty = difficulty;
    this.favoriteButton = favoriteButton;
    this.duration = duration;
    this.ratingBar = ratingBar;
    this.cost = cost;
    this.servings = servings;
  }

  public static RecipeDescriptionBinding bind(View view) {
    return (RecipeDescriptionBinding) ViewDataBinding.bind(null, view, R.layout.item_recipe_description);
  }
}
