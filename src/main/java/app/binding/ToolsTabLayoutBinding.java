/*
 * Binds a ToolsTabLayout both ways to a RecipeSectionState. The selected section flow drives the
 * layout's mode and the non-empty sections set its tools, while the layout writes a new selection
 * back through ModeInverseListener. Bit 1 marks a selectedSection emission, 2 a new section state
 * and 4 a full rebind. A write from the layout updates the flow, which emits, sets bit 1 and leads
 * executeBindings to push the mode back to the layout.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import app.recipe.items.RecipeSectionState;

import com.enki.Enki750g.R;
import com.gardenor.food.recipe.ToolsTabLayout;
import com.gardenor.food.recipe.full.RecipeViewModel;

import java.util.EnumSet;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class ToolsTabLayoutBinding extends RecipeToolsTitleBinding {
    public long mDirtyFlags;
    public final ModeInverseListener modeinverseListener;
    public final ToolsTabLayout toolsTabs;

    public ToolsTabLayoutBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 1, null, null));
    }

    private ToolsTabLayoutBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(view, dataBindingComponent);
        this.modeinverseListener = new ModeInverseListener();
        // -1 is replaced with 4 by invalidateAll at the end of the constructor.
        this.mDirtyFlags = -1;
        ToolsTabLayout toolsTabLayout = (ToolsTabLayout) bindings[0];
        this.toolsTabs = toolsTabLayout;
        toolsTabLayout.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        boolean z;
        // Only field 0, the selectedSection flow, marks bit 1, and only for property id 0.
        if (i != 0) {
            return false;
        }
        MutableStateFlow mutableStateFlow = (MutableStateFlow) obj;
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
    public final boolean setVariable(int variableId, Object obj) {
        // Any variable id is taken as the section state; an object of another type throws
        // ClassCastException.
        this.mViewModel = (RecipeSectionState) obj;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(2);
        requestRebind();
        return true;
    }

    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        RecipeSectionState recipeSectionState = this.mViewModel;
        RecipeViewModel.Tab tab = null;
        // Mask 7 matches any bit, so every rebind re-registers the flow and reads its current tab.
        long selectionFlags = 7 & j;
        EnumSet enumSet;
        if (selectionFlags != 0) {
            MutableStateFlow<RecipeViewModel.Tab> selectedSection = recipeSectionState != null ? recipeSectionState.getSelectedSection() : null;
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, selectedSection);
            tab = selectedSection != null ? selectedSection.getValue() : null;
            // Sections are read only when bit 2 or 4 is set. With j = 1, enumSet stays null but
            // setTools below is skipped as well, so the tools keep their last value.
            enumSet = (j & 6) != 0 && recipeSectionState != null ? recipeSectionState.getNonEmptySections() : null;
        } else {
            enumSet = null;
        }
        if (selectionFlags != 0) {
            // A null section state or flow passes a null tab to setMode.
            this.toolsTabs.setMode(tab);
        }
        if ((j & 4) != 0) {
            // The inverse listener is attached only on a full rebind.
            this.toolsTabs.setModeInverseListener(this.modeinverseListener);
        }
        if ((j & 6) != 0) {
            this.toolsTabs.setTools(enumSet);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    // Writes the tab selected in the layout back into the bound section state
    public class ModeInverseListener implements InverseBindingListener {
        @Override
        public final void onChange() {
            RecipeViewModel.Tab mode = ToolsTabLayoutBinding.this.toolsTabs.getMode();
            RecipeSectionState recipeSectionState = ToolsTabLayoutBinding.this.mViewModel;
            if (recipeSectionState != null) {
                MutableStateFlow<RecipeViewModel.Tab> selectedSection = recipeSectionState.getSelectedSection();
                if (selectedSection != null) {
                    selectedSection.setValue(mode);
                }
            }
        }
    }
}
