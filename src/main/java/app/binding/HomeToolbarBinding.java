/*
 * Declares the binding for the home_toolbar layout: one MaterialToolbar and the
 * HomeRecipesBaseListViewModel that setViewModel provides.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.google.android.material.appbar.MaterialToolbar;
import app.home.recipes.HomeRecipesBaseListViewModel;

public abstract class HomeToolbarBinding extends ViewDataBinding {

    public HomeRecipesBaseListViewModel viewModel;

    public abstract void setViewModel(HomeRecipesBaseListViewModel homeRecipesBaseListViewModel);

    public HomeToolbarBinding(Object obj, View view, MaterialToolbar materialToolbar) {
        // Zero observable local fields, so this binding is never called back for field changes.
        super(obj, view, 0);
        this.toolbar = materialToolbar;
    }

    public static HomeToolbarBinding bind(View view) {
        // The cast throws ClassCastException if bind returns a binding of another type.
        return (HomeToolbarBinding) ViewDataBinding.bind(null, view, R.layout.home_toolbar);
    }

    public final MaterialToolbar toolbar;
}
