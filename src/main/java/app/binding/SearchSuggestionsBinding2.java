/*
 * Switches two fragment containers of the search suggestions screen on and off from two StateFlows
 * of SearchSuggestionsViewModel. getShowCategories drives the visibility of the suggestions
 * container, and getShowHistory drives the history container. Bits in mDirtyFlags record what
 * changed: 1 showCategories emitted, 2 showHistory emitted, 4 new view model, 8 full rebind.
 * executeBindings clears the bits under the object's lock and updates only the container whose
 * mask matches them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.enki.Enki750g.R;
import com.gardenor.food.ads.TopBannerContainer;
import com.gardenor.food.search.suggestions.SearchSuggestionsViewModel;

import app.ui.ext.ViewExtensionsKt;

import kotlinx.coroutines.flow.StateFlow;

public final class SearchSuggestionsBinding2 extends SearchSuggestionsBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    /**
     * The root FrameLayout, from slot 0.
     */
    public final FrameLayout container;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.scroll_view, 3);
        sparseIntArray.put(R.id.search_sections, 4);
        sparseIntArray.put(R.id.banner, 5);
        sparseIntArray.put(R.id.sticky_banner_container, 6);
    }

    public SearchSuggestionsBinding2(androidx.databinding.DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 7, null, sViewsWithIds));
    }

    private SearchSuggestionsBinding2(androidx.databinding.DataBindingComponent component, View view, Object[] objArr) {
        // Slots: 5 banner, 3 scroll view, 1 suggestions container, 2 history container, 4 section
        // layout, 6 sticky banner container.
        super(component, view, (TopBannerContainer) objArr[5], (NestedScrollView) objArr[3], (FragmentContainerView) objArr[1], (FragmentContainerView) objArr[2], (ConstraintLayout) objArr[4], (FrameLayout) objArr[6]);
        // Every bit is set until invalidateAll narrows them to 8.
        this.mDirtyFlags = -1L;
        FrameLayout frameLayout = (FrameLayout) objArr[0];
        this.container = frameLayout;
        frameLayout.setTag(null);
        FragmentContainerView fragmentContainerView = this.suggestionsFragment;
        fragmentContainerView.setTag(null);
        FragmentContainerView fragmentContainerView2 = this.historyFragment;
        fragmentContainerView2.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Despite its name, this handles registration slot 1, the getShowHistory flow, and sets bit 2
     * when the flow's own value (fieldId 0) changes.
     */
    public final boolean onChangeModelIsLoading(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long dirtyFlags;
        boolean hasResults;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SearchSuggestionsViewModel searchSuggestionsViewModel = this.mSearchSuggestionsViewModel;
        boolean loading = false;
        // 15 covers all four bits. Example: when showHistory emits, only bit 2 is set. Mask 13
        // leaves it out, so hasResults stays false and the suggestions container is not touched,
        // while mask 14 reads the new history value.
        if ((15 & dirtyFlags) != 0) {
            if ((dirtyFlags & 13) != 0) {
                StateFlow<Boolean> stateFlowGetHasResults = searchSuggestionsViewModel != null ? searchSuggestionsViewModel.getShowCategories() : null;
                // Registration slot 0 follows the current model's getShowCategories flow and
                // replaces the previous model's flow; a null value unboxes to false.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, stateFlowGetHasResults);
                hasResults = ViewDataBinding.safeUnbox(stateFlowGetHasResults != null ? stateFlowGetHasResults.getValue() : null);
            } else {
                hasResults = false;
            }
            if ((dirtyFlags & 14) != 0) {
                StateFlow<Boolean> stateFlowIsLoading = searchSuggestionsViewModel != null ? searchSuggestionsViewModel.getShowHistory() : null;
                // Slot 1 follows getShowHistory in the same way, and loading keeps its false
                // default when bit 2, 4 or 8 is not set.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, stateFlowIsLoading);
                loading = ViewDataBinding.safeUnbox(stateFlowIsLoading != null ? stateFlowIsLoading.getValue() : null);
            }
        } else {
            hasResults = false;
        }
        if ((dirtyFlags & 13) != 0) {
            ViewExtensionsKt.setVisibleIfChanged(this.suggestionsFragment, hasResults);
        }
        if ((dirtyFlags & 14) != 0) {
            ViewExtensionsKt.setVisibleIfChanged(this.historyFragment, loading);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final synchronized boolean hasPendingBindings() {
        return this.mDirtyFlags != 0;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // 8 is in both 13 and 14, so a full rebind sets both visibilities.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        if (localFieldId == 0) {
            boolean changed = false;
            if (fieldId == 0) {
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                    changed = true;
                }
            }
            return changed;
        }
        if (localFieldId != 1) {
            return false;
        }
        return onChangeModelIsLoading(fieldId);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object obj) {
        // variableId is ignored; obj must be a SearchSuggestionsViewModel or null.
        setSearchSuggestionsViewModel((SearchSuggestionsViewModel) obj);
        return true;
    }

    @Override // app.binding.SearchSuggestionsBinding
    public final void setSearchSuggestionsViewModel(SearchSuggestionsViewModel searchSuggestionsViewModel) {
        this.mSearchSuggestionsViewModel = searchSuggestionsViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }
}
