/*
 * Declares the binding for the fragment_brand_channel_articles layout: a RecyclerView list, a
 * circular progress indicator with its Space, and a label, plus an ArticleListViewModel field.
 */
package app.binding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.enki.Enki750g.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.gardenor.food.daldaLor.articles.ArticleListViewModel;

public abstract class FragmentDaldaLorArticlesBinding extends ViewDataBinding {

    /**
     * Held for the concrete binding; no setter is declared here.
     */
    public ArticleListViewModel viewModel;

    public FragmentDaldaLorArticlesBinding(Object obj, View view, RecyclerView recyclerView, CircularProgressIndicator circularProgressIndicator, Space space, TextView textView) {
        // Two observable local fields are reserved for the concrete binding.
        super(obj, view, 2);
        this.list = recyclerView;
        this.progressIndicator = circularProgressIndicator;
        this.progressSpace = space;
        this.label = textView;
    }

    /**
     * Looks the view up under the fragment_brand_channel_articles layout id, so the view must come
     * from that layout.
     */
    public static FragmentDaldaLorArticlesBinding bind(View view) {
        // The cast throws ClassCastException if bind returns a binding of another type.
        return (FragmentDaldaLorArticlesBinding) ViewDataBinding.bind(null, view, R.layout.fragment_brand_channel_articles);
    }

    public final RecyclerView list;
    public final CircularProgressIndicator progressIndicator;
    public final Space progressSpace;
    public final TextView label;
}
