/*
 * Binds the step-by-step screen's layout: a root LinearLayout, a ViewPager2, and an included timer
 * popup binding that receives the timer view model. Dirty bit 1 marks a change reported by the
 * included binding, 2 a new view model and 4 a full rebind. Setters and callbacks set bits and
 * request a rebind; executeBindings clears them, passes the view model to the included binding,
 * then runs that binding's own bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.enki.Enki750g.R;
import com.gardenor.food.recipe.timer.TimerViewModel;

public final class ActivityStepByStepBindingImpl extends ActivityStepByStepBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        // Three bound views: index 0 is the root, which includes timer_popup as index 1, and
        // step_pager is mapped to index 2 by its id.
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes = includes;
        includes.setIncludes(0, new String[]{"timer_popup"}, new int[]{1}, new int[]{R.layout.timer_popup});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.step_pager, 2);
    }

    public ActivityStepByStepBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private ActivityStepByStepBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (ViewPager2) bindings[2], (TimerPopupBinding2) bindings[1]);
        // -1 marks everything dirty until invalidateAll below replaces it with the full-rebind bit
        // alone.
        this.mDirtyFlags = -1;
        ((LinearLayout) bindings[0]).setTag((Object) null);
        setContainedBinding(this.indicator);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        boolean z;
        TimerPopupBinding2 timerPopupBinding;
        // Only field 0 with property id 0, a change of the whole observed object, sets bit 1;
        // anything else is ignored.
        if (i != 0) {
            return false;
        }
        timerPopupBinding = (TimerPopupBinding2) obj;
        if (i2 != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
            z = true;
        }
        return z;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.indicator.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        TimerViewModel timerViewModel = this.mViewModel;
        // Mask 6 covers a new view model or a full rebind. For example, j = 2 after setViewModel
        // passes the model on, while j = 1 skips this and only reruns the included bindings.
        if ((j & 6) != 0) {
            this.indicator.setViewModel(timerViewModel);
        }
        executeBindingsOn(this.indicator);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.indicator.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        this.indicator.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object obj) {
        // No variable is accepted by id here; the view model has to be set through setViewModel.
        return false;
    }

    @Override
    public final void setViewModel(TimerViewModel timerViewModel) {
        this.mViewModel = timerViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }
}
