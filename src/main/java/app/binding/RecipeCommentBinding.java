/*
 * Abstract binding for one recipe comment item, exposing its title, date, avatar, text, rating bar
 * and photo views and holding a CommentItem as its view model.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.design.DesignImageView;
import com.gardenor.food.design.RatingBar;
import app.recipe.items.CommentItem;

public abstract class RecipeCommentBinding extends ViewDataBinding {
  public final TextView title;

  public final TextView date;

  public final DesignImageView avatar;

  public final TextView text;

  public final RatingBar ratingBar;

  public final ImageView photo;

  public CommentItem mViewModel;

  /**
   * Parameter order matters: title, date and text are all TextViews, so swapping them still
   * compiles but wires the wrong views.
   */
  public RecipeCommentBinding(Object _bindingComponent, View _root,
      TextView title, TextView date, DesignImageView avatar, TextView text, RatingBar ratingBar,
      ImageView photo) {
    // No observable local fields are tracked.
    super(_bindingComponent, _root, 0);
    this.title = title;
    this.date = date;
    this.avatar = avatar;
    this.text = text;
    this.ratingBar = ratingBar;
    this.photo = photo;
  }

  public static RecipeCommentBinding bind(View view) {
    // Returns the binding attached to view for this layout; the cast fails if that binding is
    // another type.
    return (RecipeCommentBinding) ViewDataBinding.bind(null, view, R.layout.item_recipe_comment);
  }
}
