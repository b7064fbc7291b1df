/*
 * Abstract data binding for the premium screen that keeps its seven views and exposes the view
 * model, while a subclass supplies setViewModel and the binding logic. bind casts the framework's
 * binding for a view already inflated from R.layout.activity_premium, and getViewModel returns
 * whatever was last stored.
 */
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
 * Binding for R.layout.activity_premium. The offers, the links text, the root layout, the toolbar,
 * the content background, the subtitle and the conditions are fixed when it is built, and the view
 * model is set through setViewModel.
 */
public abstract class ActivityPremiumBinding extends ViewDataBinding {

    /**
     * Protected, unlike the public view model fields of the other bindings in this package, so
     * outside code reads it through getViewModel and changes it through setViewModel.
     */
    protected PremiumViewModel viewModel;

    public final TextView conditions;
    public final View contentBackground;
    public final PremiumOffersView offersView;
    public final ConstraintLayout contentLayout;
    public final LinkedTextView linksText;
    public final MaterialToolbar toolbar;
    public final TextView subtitle;

    public static ActivityPremiumBinding bind(View view) {
        return (ActivityPremiumBinding) ViewDataBinding.bind(null, view, R.layout.activity_premium);
    }

    public ActivityPremiumBinding(Object bindingComponent, View view, TextView conditions, View contentBackground, PremiumOffersView offersView, ConstraintLayout contentLayout, LinkedTextView linksText, MaterialToolbar toolbar, TextView subtitle) {
        // Reserves one observed-field slot for the subclass.
        super(bindingComponent, view, 1);
        this.conditions = conditions;
        this.contentBackground = contentBackground;
        this.offersView = offersView;
        this.contentLayout = contentLayout;
        this.linksText = linksText;
        this.toolbar = toolbar;
        this.subtitle = subtitle;
    }

    /**
     * Null until a view model has been stored.
     */
    public PremiumViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(PremiumViewModel value);
}
