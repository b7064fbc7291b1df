/*
 * Declares the home content layout's binding: the bottom navigation, a Compose view and the
 * included ad binding, plus the HomeViewModel that the concrete subclass pushes into them.
 */
package app.binding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.design.DesignBottomNavigationView;
import com.gardenor.food.home.HomeViewModel;

public abstract class ActivityHomeContentBinding extends ViewDataBinding {

    public HomeViewModel viewModel;

    public abstract void setViewModel(HomeViewModel homeViewModel);

    public ActivityHomeContentBinding(Object obj, View view, DesignBottomNavigationView bottomNavigation, ComposeView composeView, ItemAdPulseBinding itemAdPulseBinding) {
        // Reserves three observable local fields, matching ids 0 to 2 that
        // ActivityHomeContentBindingImpl handles in onFieldChange.
        super(obj, view, 3);
        this.bottomNavigation = bottomNavigation;
        this.composeView = composeView;
        this.adContainer = itemAdPulseBinding;
    }

    public static ActivityHomeContentBinding bind(View view) {
        // The cast throws ClassCastException if bind returns a binding of another type.
        return (ActivityHomeContentBinding) ViewDataBinding.bind(null, view, R.layout.activity_home_content);
    }

    public final DesignBottomNavigationView bottomNavigation;
    public final ComposeView composeView;
    public final ItemAdPulseBinding adContainer;
}
