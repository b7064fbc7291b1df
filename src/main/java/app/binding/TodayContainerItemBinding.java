/*
 * Binding for the today container item layout: it stores the TodayAndRecipesViewModels instance
 * and has no view fields of its own.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;

import todaylist.TodayAndRecipesViewModels;

public abstract class TodayContainerItemBinding extends ViewDataBinding {

    public TodayAndRecipesViewModels viewModel;

    public TodayContainerItemBinding(final View view, final Object o) {
        // A local field count of zero means no observable fields are watched here.
        super(o, view, 0);
    }

    public static TodayContainerItemBinding bind(final View view) {
        return (TodayContainerItemBinding) ViewDataBinding.bind(null, view, R.layout.item_today_container);
    }
}
