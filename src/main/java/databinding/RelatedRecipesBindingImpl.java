/*
 * Keeps the group's visibility in step with two StateFlows of the view model. Setting the view
 * model, or an emission from either flow, sets a dirty bit and requests a rebind. executeBindings
 * then takes and clears the bits, registers observers on the current flows, reads both values and
 * shows the group only while loading or while not empty.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import com.enki.Enki750g.R;
import com.gardenor.food.util.widget.NestedScrollableHost;

import app.binding.RelatedRecipesBinding;
import app.recipe.related.RelatedRecipesListViewModel;
import app.ui.ext.ViewExtensionsKt;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Binds the related recipes section: it shows while the recipes load and once there are some, and
 * is gone when loading ended with none. Dirty bits: 0x1 loadingState, 0x2 isEmpty, 0x4 a new view
 * model, 0x8 a full rebind.
 */
public final class RelatedRecipesBindingImpl extends RelatedRecipesBinding {

    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Views with ids fill binding slots 2 and 3. The root and the group fill slots 0 and 1
        // through their binding tags, which the constructor then clears.
        sViewsWithIds.put(R.id.scrollable_host, 2);
        sViewsWithIds.put(R.id.label, 3);
    }

    private final ConstraintLayout mboundView0;
    /**
     * Starting at -1 marks every bit as dirty, although invalidateAll in the constructor replaces
     * this with 0x8.
     */
    private long mDirtyFlags = -1L;

    public RelatedRecipesBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private RelatedRecipesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (NestedScrollableHost) bindings[2], (Group) bindings[1], (TextView) bindings[3]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.group.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment replaces any pending bits with the full-rebind bit. executeBindings
            // recomputes everything whichever bit is set, so nothing is lost.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is accepted. A value of another type makes this cast throw
        // ClassCastException.
        this.viewModel = (RelatedRecipesListViewModel) variable;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // field id 0 means every property changed
        if (fieldId != 0) {
            return false;
        }
        // Local ids 0 and 1 are the registration ids that executeBindings gives the loading flow
        // and the empty flow, mapped to bits 0x1 and 0x2.
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            case 1:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are read and cleared under the lock, so a change that arrives during
            // binding sets fresh bits and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0xf covers all four bits, so this returns only when nothing is dirty.
        if ((dirtyFlags & 0xfL) == 0) {
            return;
        }
        RelatedRecipesListViewModel viewModel = this.viewModel;
        StateFlow<Boolean> viewModelLoadingState = viewModel != null ? viewModel.getLoadingState() : null;
        // Registering the current flow replaces the observer of a previous view model's flow. A
        // null flow removes the observer.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelLoadingState);
        // safeUnbox turns a missing view model or a null value into false.
        boolean loading = ViewDataBinding.safeUnbox(viewModelLoadingState != null ? viewModelLoadingState.getValue() : null);
        StateFlow<Boolean> viewModelIsEmpty = viewModel != null ? viewModel.isEmpty() : null;
        ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelIsEmpty);
        boolean empty = ViewDataBinding.safeUnbox(viewModelIsEmpty != null ? viewModelIsEmpty.getValue() : null);

        // Worked cases: loading false and empty true hides the group; loading true and empty true
        // shows it; loading false and empty false shows it. With no view model both values are
        // false, so the group shows.
        ViewExtensionsKt.setVisibleIfChanged(this.group, loading || !empty);
    }
}
