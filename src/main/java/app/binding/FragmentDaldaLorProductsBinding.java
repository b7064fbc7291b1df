/*
 * Abstract data binding for a product list screen that fixes a RecyclerView, a progress indicator,
 * a spacer and an empty-state text at construction. The view model field is left for a subclass to
 * bind, and bind looks the binding up through R.layout.fragment_brand_channel_products.
 */
package app.binding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.enki.Enki750g.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.gardenor.food.daldaLor.products.ProductListViewModel;

public abstract class FragmentDaldaLorProductsBinding extends ViewDataBinding {

    public ProductListViewModel viewModel;

    public final RecyclerView list;
    public final CircularProgressIndicator progressIndicator;
    public final Space progressSpace;
    public final TextView emptyText;

    public static FragmentDaldaLorProductsBinding bind(View view) {
        return (FragmentDaldaLorProductsBinding) ViewDataBinding.bind(null, view, R.layout.fragment_brand_channel_products);
    }

    public FragmentDaldaLorProductsBinding(Object bindingComponent, View view, RecyclerView recyclerView, CircularProgressIndicator progressIndicator, Space spacer, TextView emptyText) {
        // Reserves two observed-field slots, local ids 0 and 1, for the subclass's observables.
        super(bindingComponent, view, 2);
        this.list = recyclerView;
        this.progressIndicator = progressIndicator;
        this.progressSpace = spacer;
        this.emptyText = emptyText;
    }
}
