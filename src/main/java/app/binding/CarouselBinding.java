/*
 * Binds a HeaderViewModel to a carousel header item, showing or hiding the pager strip from the
 * model's isEmpty flow. setVariable, onFieldChange and invalidateAll record changes as bits in
 * dirtyFlags and ask for a rebind. executeBindings then takes and clears the bits under the lock,
 * re-registers the flow in observable slot 0 and applies the value.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.viewpager2.widget.ViewPager2;

import com.enki.Enki750g.R;
import com.gardenor.core.carousel.EasyPagerStrip;
import com.gardenor.core.list.common.ListViewModel;
import com.gardenor.food.recipe.full.header.HeaderViewModel;
import com.gardenor.food.util.widget.NestedScrollableHost;

import app.ui.ext.ViewExtensionsKt;

import kotlinx.coroutines.flow.StateFlow;

public final class CarouselBinding extends RecipeHeaderItemBinding {

    /**
     * Maps layout ids to indexes in the array mapBindings fills: the pager container lands at 2
     * and the pager at 3.
     */
    public static final SparseIntArray viewIdMap;
    /**
     * Bit 1 means the isEmpty flow changed, bit 2 a new view model, bit 4 a full refresh; the mask
     * 7 covers all three.
     */
    public long dirtyFlags;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.pager_container, 2);
        viewIdMap.put(R.id.pager, 3);
    }

    public CarouselBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: index 0 is the root ConstraintLayout, 1 the pager strip passed up to the
        // parent, and 2 and 3 the ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    private CarouselBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (EasyPagerStrip) bindings[1]);
        this.dirtyFlags = -1L;
        ViewPager2 pager = (ViewPager2) bindings[3];
        NestedScrollableHost pagerContainer = (NestedScrollableHost) bindings[2];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The layout tags mapBindings used to locate these views are no longer needed and are
        // cleared.
        this.pagerStrip.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // variableId is not checked: any variable is cast to HeaderViewModel, so another type
        // throws ClassCastException.
        this.mHeaderViewModel = (HeaderViewModel) variable;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(2);
        requestRebind();
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModelIsEmpty((StateFlow) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeModelIsEmpty(StateFlow<Boolean> modelIsEmpty, int fieldId) {
        // Only fieldId 0 sets the bit; any other id is reported as not handled.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        boolean hideEmpty;
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ListViewModel viewModel = this.mHeaderViewModel;
        // Any of the three bits re-reads the flow, because a new model or a full refresh may bring
        // a different flow to observe.
        if ((dirtyFlags & 7) != 0) {
            StateFlow<Boolean> modelIsEmpty = null;
            if (viewModel != null) {
                modelIsEmpty = viewModel.isEmpty();
            }
            // Slot 0 must stay equal to case 0 in onFieldChange, or value changes are routed to the wrong
            // handler.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, modelIsEmpty);
            Boolean isEmpty = null;
            if (modelIsEmpty != null) {
                isEmpty = modelIsEmpty.getValue();
            }
            // A null model, null flow or null value unboxes to false, so hideEmpty becomes true;
            // only an isEmpty of true passes false to the strip.
            hideEmpty = !ViewDataBinding.safeUnbox(isEmpty);
        } else {
            hideEmpty = false;
        }
        if ((dirtyFlags & 7) != 0) {
            ViewExtensionsKt.setVisibleIfChanged(this.pagerStrip, hideEmpty);
        }
    }
}
