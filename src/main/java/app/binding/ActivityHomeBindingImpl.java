/*
 * Binds the home screen's root FrameLayout, which includes the activity_home_content layout, to a
 * HomeViewModel. It passes that model, the lifecycle owner and full invalidation on to the
 * included binding. Setters and callbacks set bits in mDirtyFlags under synchronized(this) and
 * request a rebind. executeBindings takes and clears those bits in one locked step, then hands the
 * model on and runs the included binding's pending work.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.enki.Enki750g.R;
import com.gardenor.food.home.HomeViewModel;

public final class ActivityHomeBindingImpl extends ActivityHomeBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Bits: 1 means the included binding reported a change, 2 a newly set view model, 4 a request
     * to rebind everything.
     */
    public long mDirtyFlags;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        String[] includeLayoutNames = {"activity_home_content"};
        // The view at binding index 0 includes activity_home_content, and its binding goes to
        // index 1 of the two-slot array that mapBindings fills.
        sIncludes.setIncludes(0, includeLayoutNames, new int[]{1}, new int[]{R.layout.activity_home_content});
    }

    public ActivityHomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, null));
    }
    private ActivityHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ActivityHomeContentBinding) bindings[1], (FrameLayout) bindings[0]);
        this.mDirtyFlags = -1;
        // registers this binding as the container of the included one
        setContainedBinding(this.content);
        this.container.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        this.content.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        ActivityHomeContentBinding changedBinding = (ActivityHomeContentBinding) object;
        // Only field id 0 from local field 0, the included binding, sets bit 1; every other change
        // returns false and schedules nothing.
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        // The variable id is not checked, so any value that is not a HomeViewModel throws
        // ClassCastException here.
        setViewModel((HomeViewModel) object);
        return true;
    }

    @Override
    public void setViewModel(HomeViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        HomeViewModel viewModel = this.mViewModel;
        // Mask 6 is bits 2 and 4. After a content-only change, dirty is 1 and 1 & 6 = 0, so the
        // model is not set again, but executeBindingsOn below still runs.
        if ((dirtyFlags & 6) != 0) {
            this.content.setViewModel(viewModel);
        }
        executeBindingsOn(this.content);
    }
}
