package app.binding;

import android.view.View;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;

import todaylist.TodayAndRecipesViewModels;

public abstract class TodayContainerItemBinding extends ViewDataBinding {

    public TodayAndRecipesViewModels viewModel;

    /**
     * Takes the view first and the component second, unlike the other item bindings.
     */
    public TodayContainerItemBinding(final View view, final Object o) {
        super(0, view, o);
    }

    /**
     * The result is cast to this type, so another binding class throws ClassCastException.
     */
    public static TodayContainerItemBinding bind(final View view) {
        final DataBinderMapperImpl mapper = androidx.databinding.g_2.a;
        return (TodayContainerItemBinding) ViewDataBinding.W(R.layout.item_today_container, view, null);
    }
}
