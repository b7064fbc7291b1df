/*
 * Binds a section title TextView to a RecipeService through ServiceLabelKt.setServiceLabel. Bit 1
 * marks a new service and bit 2 a full rebind. setVariable stores the service and requests a
 * rebind, and executeBindings applies the label when either bit is set.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.favorites.ServiceLabelKt;

import com.enki.Enki750g.R;
import com.gardenor.food.model.RecipeService;

public final class RecipeServiceBinding extends FavoritesSectionTitleBinding {
    public long mDirtyFlags;

    public RecipeServiceBinding(DataBindingComponent dataBindingComponent, View view) {
        super(dataBindingComponent, view, (TextView) ViewDataBinding.mapBindings(dataBindingComponent, view, 1, null, null)[0]);
        this.mDirtyFlags = -1;
        this.title.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // Nothing here is observed, so field changes never mark work.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object obj) {
        // Any variable id is taken as the service; an object of another type throws
        // ClassCastException.
        this.mRecipeService = (RecipeService) obj;
        synchronized (this) {
            this.mDirtyFlags |= 1;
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
        RecipeService recipeService = this.mRecipeService;
        // Mask 3 matches either bit. For example, j = 2 right after construction still applies the
        // label, passing a null service if none has been set yet.
        if ((j & 3) != 0) {
            ServiceLabelKt.setServiceLabel(this.title, recipeService);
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
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }
}
