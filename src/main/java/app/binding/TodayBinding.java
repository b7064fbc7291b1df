/*
 * Abstract data binding for the today screen. It holds two included layouts, content and overlay,
 * each with its own binding, a spacer and a TodayListViewModel variable. bind attaches it to an
 * inflated root.
 */
package app.binding;

import android.view.View;
import android.widget.Space;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.home.today.TodayListViewModel;

public abstract class TodayBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Bindings of the included layouts; the concrete binding forwards the view model, the
     * lifecycle owner and invalidation to them.
     */
    public final TodayContentBinding todayContent;
    public final Space todaySpacer;
    public final TodayOverlayBinding todayOverlay;
    // Bind variables
    public TodayListViewModel viewModel;

    // Constructor for binding
    public TodayBinding(Object _component, View _rootView, TodayContentBinding todayContent, Space todaySpacer, TodayOverlayBinding todayOverlay) {
        // 4 observable local fields, matching ids 0 to 3 handled in TodayBindingImpl.onFieldChange.
        super(_component, _rootView, 4);
        this.todayContent = todayContent;
        this.todaySpacer = todaySpacer;
        this.todayOverlay = todayOverlay;
    }

    public static TodayBinding bind(View root) {
        return (TodayBinding) ViewDataBinding.bind(null, root, R.layout.today);
    }
}
