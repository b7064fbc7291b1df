/*
 * Two-way binds the sort dialog's radio group to SortViewModel.selectedSortId and turns a button
 * click into a sort event. The selected id flow is observed as local field 0. Its emissions,
 * setSearchSort and invalidateAll set bits in mDirtyFlags. executeBindings then reads the current
 * id, checks the matching radio button, and on a full rebind attaches the checked-change and click
 * listeners. The click handler maps the selected id back to a SortOption and emits it into
 * sortEvents.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import app.ui.listeners2.IndexedClickListener;
import app.adapters.FlowsKt;
import app.search.SortOption;
import sort.SortViewModel;

import java.util.NoSuchElementException;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class DialogSearchSortBindingImpl extends DialogSearchSortBinding implements IndexedClickListener.IndexedClickCallback {

    public static final SparseIntArray sViewsWithIds;
    public final IndexedClickListener clickListener;
    public final RadioGroup mboundView1;
    public final Button button;
    /**
     * Bits: 1 selected id emitted, 2 search sort set, 4 rebind everything; mask 7 in
     * executeBindings covers all three.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.most_popular, 3);
        sViewsWithIds.put(R.id.best_rated, 4);
        sViewsWithIds.put(R.id.best_rated_recent, 5);
        sViewsWithIds.put(R.id.most_commented, 6);
    }

    public DialogSearchSortBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Index 0 is the container, 1 the radio group, 2 the button, and 3 to 6 the four radio
        // buttons found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private DialogSearchSortBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (LinearLayout) bindings[0]);
        // the radio buttons are only checked for their type, not kept
        RadioButton bestRated = (RadioButton) bindings[4];
        RadioButton bestRatedRecent = (RadioButton) bindings[5];
        RadioButton mostCommented = (RadioButton) bindings[6];
        RadioButton mostPopular = (RadioButton) bindings[3];
        this.mDirtyFlags = -1;
        this.mboundView1 = (RadioGroup) bindings[1];
        this.mboundView1.setTag(null);
        this.button = (Button) bindings[2];
        this.button.setTag(null);
        this.container.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Index 1 is passed to onItemClick, which does not read its argument.
        this.clickListener = new IndexedClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0: {
                MutableStateFlow searchSortSelectedSortId = (MutableStateFlow) object;
                if (fieldId == 0) {
                    synchronized (this) {
                            this.mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        setSearchSort((SortViewModel) object);
        return true;
    }

    @Override
    public void setSearchSort(SortViewModel searchSort) {
        this.searchSort = searchSort;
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
        SortViewModel searchSort = this.searchSort;
        MutableStateFlow<Integer> searchSortSelectedSortId = null;
        int searchSortViewSelectedSortId = 0;
        if ((dirtyFlags & 7) != 0) {
            if (searchSort != null) {
                searchSortSelectedSortId = searchSort.selectedSortId;
            }
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, searchSortSelectedSortId);

            // A missing model, flow or value gives 0 through safeUnbox.
            searchSortViewSelectedSortId = ViewDataBinding.safeUnbox(searchSortSelectedSortId != null ? searchSortSelectedSortId.getValue() : null);
        }
        if ((dirtyFlags & 7) != 0) {
            // Skips calling check, and the checked-change listener it fires, when the group
            // already shows that id.
            if (searchSortViewSelectedSortId != this.mboundView1.getCheckedRadioButtonId()) {
                this.mboundView1.check(searchSortViewSelectedSortId);
            }
        }
        // Bit 4 is set only by invalidateAll, so listeners are attached on the first rebind and
        // after each full invalidation.
        if ((dirtyFlags & 4) != 0) {
            InverseBindingListener listener = this.checkedListener;
            if (listener == null) {
                androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.mboundView1, null, null);
            } else {
                // The listener goes in as the inverse (attribute-changed) argument; no plain
                // checked-change listener is set.
                androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.mboundView1, null, listener);
            }
            this.button.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void onItemClick(int j) {
        SortViewModel searchSort = this.searchSort;
        if (searchSort != null) {
            for (final SortOption option : SortOption.values()) {
                if (option.idRes == searchSort.selectedSortId.getValue()) {
                    FlowsKt.emitInViewModel(searchSort.sortEvents, searchSort, option);
                    return;
                }
            }
            // Reached only when no option's idRes matches the current id.
            throw new NoSuchElementException("Array contains no element matching the predicate.");
        }

    }

    /**
     * A field initializer, so it is assigned before the constructor body, and therefore before
     * invalidateAll runs there.
     */
    public final InverseBindingListener checkedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            final int newInt = mboundView1.getCheckedRadioButtonId();
            final SortViewModel viewModel = searchSort;
            final boolean viewModeJavaNotNull = viewModel != null;
            if (viewModeJavaNotNull) {
                final MutableStateFlow<Integer> subjectField = viewModel.selectedSortId;
                final boolean subjectFieldJavaNotNull = subjectField != null;
                if (subjectFieldJavaNotNull) {
                    // Writes the checked id into the flow. An equal value emits nothing; a new one
                    // sets bit 1 and rebinds, where the equality test before check ends the round
                    // trip.
                    subjectField.setValue(newInt);
                }
            }
        }
    };
}
