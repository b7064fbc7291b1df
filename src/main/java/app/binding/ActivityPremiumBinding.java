package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.gardenor.food.design.link.LinkedTextView;
import com.gardenor.food.premium.PremiumOffersView;
import com.gardenor.food.premium.PremiumViewModel;

/**
 * Binding for R.layout.activity_premium. Title, divider, offersView, container, termsText and
 * toolbar are fixed when it is built, and viewModel is set through setViewModel.
 */
public abstract class ActivityPremiumBinding extends ViewDataBinding {

    public PremiumViewModel viewModel;

    public final TextView title;
    public final View divider;
    public final PremiumOffersView offersView;
    public final ConstraintLayout container;
    public final LinkedTextView termsText;
    public final MaterialToolbar toolbar;

    /**
     * The cast throws ClassCastException if the binding found for the view is of another type.
     */
    public static ActivityPremiumBinding bind(View view) {
        return (ActivityPremiumBinding) ViewDataBinding.bind(null, view, R.layout.activity_premium);
    }

    public ActivityPremiumBinding(Object bindingComponent, View view, TextView title, View divider, PremiumOffersView offersView, ConstraintLayout container, LinkedTextView termsText, MaterialToolbar toolbar) {
        super(bindingComponent, view, 1);
        this.title = title;
        this.divider = divider;
        this.offersView = offersView;
        this.container = container;
        this.termsText = termsText;
        this.toolbar = toolbar;
    }

    /**
     * Subclasses must implement this, although viewModel is also public.
     */
    public abstract void setViewModel(PremiumViewModel value);
}
