/*
 * Abstract data binding for R.layout.fragment_recipe that holds a RecyclerView and two FrameLayout
 * containers, named top and bottom, fixed at construction. It also has a public view model field
 * for a subclass to bind.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.enki.Enki750g.R;
import com.gardenor.food.recipe.full.RecipeViewModel;

public abstract class FragmentRecipeBinding extends ViewDataBinding {

    public RecipeViewModel viewModel;

    public final RecyclerView recyclerView;
    public final FrameLayout topContainer;
    public final FrameLayout bottomContainer;

    public static FragmentRecipeBinding bind(View view) {
        return (FragmentRecipeBinding) ViewDataBinding.bind(null, view, R.layout.fragment_recipe);
    }

    public FragmentRecipeBinding(Object bindingComponent, View view, RecyclerView recyclerView, FrameLayout topContainer, FrameLayout bottomContainer) {
        // Reserves six observed-field slots, so a subclass can track up to six observables using
        // local ids 0 to 5.
        super(bindingComponent, view, 6);
        this.recyclerView = recyclerView;
        this.topContainer = topContainer;
        this.bottomContainer = bottomContainer;
    }
}
