/*
 * Declares the related-recipes section binding: a NestedScrollableHost, a constraint Group and a
 * label, with a RelatedRecipesListViewModel field.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import app.recipe.related.RelatedRecipesListViewModel;
import com.gardenor.food.util.widget.NestedScrollableHost;

public abstract class RelatedRecipesBinding extends ViewDataBinding {

    public RelatedRecipesListViewModel viewModel;

    public RelatedRecipesBinding(Object component, View rootView, NestedScrollableHost scrollableHost, Group group, TextView label) {
        // Reserves two observable local fields for the concrete binding.
        super(component, rootView, 2);
        this.scrollableHost = scrollableHost;
        this.group = group;
        this.label = label;
    }

    /**
     * Calls the inherited static ViewDataBinding.bind with the related_recipes layout and no
     * component.
     */
    public static RelatedRecipesBinding bind(View rootView) {
        // The cast throws ClassCastException if bind returns a binding of another type.
        return (RelatedRecipesBinding) bind(null, rootView, R.layout.related_recipes);
    }

    public final NestedScrollableHost scrollableHost;
    public final Group group;
    public final TextView label;
}
