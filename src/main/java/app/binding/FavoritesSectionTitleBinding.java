/*
 * Abstract binding for the favorites section title item layout, exposing its title text view and
 * holding a RecipeService in mRecipeService.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.model.RecipeService;

public abstract class FavoritesSectionTitleBinding extends ViewDataBinding {
  public final TextView title;

  public RecipeService mRecipeService;

  public FavoritesSectionTitleBinding(Object _bindingComponent, View _root,
      TextView title) {
    super(_bindingComponent, _root, 0);
    this.title = title;
  }

  public static FavoritesSectionTitleBinding bind(View view) {
    // Returns the binding attached to view for this layout; the cast throws ClassCastException if
    // that binding is of another type.
    return (FavoritesSectionTitleBinding) ViewDataBinding.bind(null, view, R.layout.item_favorites_section_title);
  }
}
