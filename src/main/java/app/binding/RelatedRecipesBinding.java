package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import app.recipe.related.RelatedRecipesListViewModel;
import com.gardenor.food.util.widget.NestedScrollableHost;

/**
 * Abstract binding for R.layout.related_recipes, exposing the scrollable host, the group and the
 * label views.
 */
public abstract class RelatedRecipesBinding extends ViewDataBinding {

    public RelatedRecipesListViewModel viewModel;

    public RelatedRecipesBinding(Object component, View rootView, NestedScrollableHost scrollableHost, Group group, TextView label) {
        // Reserves two observed-field slots for the implementation.
        super(2, rootView, component);
        this.scrollableHost = scrollableHost;
        this.group = group;
        this.label = label;
    }

    public static RelatedRecipesBinding bind(View rootView) {
        // reads the binding mapper before binding
        DataBinderMapperImpl component = androidx.databinding.g_2.a;
        // The cast throws ClassCastException if W returns a binding of another type.
        return (RelatedRecipesBinding) W(R.layout.related_recipes, rootView, null);
    }

    public final NestedScrollableHost scrollableHost;
    public final Group group;
    public final TextView label;
}
