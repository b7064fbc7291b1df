/*
 * Base binding for the today screen content. It holds a list view and a TodayListViewModel, and
 * declares setViewModel for the concrete binding to implement. bind looks up the binding for
 * R.layout.today_content.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.home.today.TodayListViewModel;

public abstract class TodayContentBinding extends ViewDataBinding {
    public final View listView;
    public TodayListViewModel viewModel;

    public TodayContentBinding(Object _bindingComponent, View _root, View listView2) {
        // 2 local observable fields, ids 0 and 1, which match the two flows the implementation
        // registers.
        super(_bindingComponent, _root, 2);
        this.listView = listView2;
    }

    public abstract void setViewModel(TodayListViewModel todayListViewModel);

    public static TodayContentBinding bind(View view) {
        return (TodayContentBinding) ViewDataBinding.bind(null, view, R.layout.today_content);
    }
}
