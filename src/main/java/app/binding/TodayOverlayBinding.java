/*
 * Binding base for the today overlay, exposing a pager strip and the list view model that drives
 * its visibility.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.core.carousel.EasyPagerStrip;
import com.gardenor.food.home.today.TodayListViewModel;

public abstract class TodayOverlayBinding extends ViewDataBinding {

    public final EasyPagerStrip pagerStrip;
    public TodayListViewModel viewModel;

    /**
     * The local field count comes from the subclass; the implementation passes 2.
     */
    public TodayOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount, EasyPagerStrip pagerStrip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pagerStrip = pagerStrip;
    }

    public static TodayOverlayBinding bind(View _root) {
        return (TodayOverlayBinding) bind(null, _root, R.layout.today_overlay);
    }

    /**
     * Implemented by the subclass, which also marks the binding dirty and requests a rebind.
     */
    public abstract void setViewModel(TodayListViewModel viewModel);
}
