/*
 * Binds a RelatedRecipeListView root to a RelatedRecipesListViewModel by handing the model
 * straight to the view's setViewModel. setVariable and invalidateAll set bits in mDirtyFlags and
 * request a rebind. executeBindings clears those bits and forwards the model when either bit is
 * set.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import app.recipe.related.RelatedRecipesListViewModel;
import com.gardenor.food.recipe.related.RelatedRecipeListView;

public final class RelatedRecipeListBindingImpl extends ItemRelatedRecipesBinding {

    public final RelatedRecipeListView mboundView0;
    /**
     * Bits: 1 model set, 2 rebind everything.
     */
    public long mDirtyFlags;

    public RelatedRecipeListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One binding slot: index 0 is the root view itself.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }
    private RelatedRecipeListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(root, bindingComponent);
        this.mDirtyFlags = -1;
        this.mboundView0 = (RelatedRecipeListView) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(R.id.dataBinding, this);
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
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never cause a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Any variable id is accepted; the value must be a RelatedRecipesListViewModel or the cast
        // throws.
        this.mViewModel = (RelatedRecipesListViewModel) value;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        requestRebind();
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        RelatedRecipesListViewModel viewModel = this.mViewModel;
        // Mask 3 covers both bits; on a full rebind before any model is set, null is passed to the
        // view.
        if ((dirtyFlags & 3) != 0) {
            this.mboundView0.setViewModel(viewModel);
        }
    }
}
