/*
 * Shows a recipe header photo and opens the slideshow when the photo is tapped. setVariable stores
 * the HeaderItemHolder and requests a rebind. executeBindings loads the holder's photo request
 * into the image and attaches the click listener only on the initial pass. A click comes back
 * through IndexedClickListener to onItemClick, which reaches the recipe view model through the
 * holder.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.design.DesignImageView;
import com.gardenor.food.model.AbstractRecipe;
import com.gardenor.food.recipe.full.RecipeViewModel;
import com.gardenor.food.recipe.full.header.HeaderItemHolder;

import analytics.Analytics;
import analytics.EventBuilder;
import app.adapters.FlowsKt;
import app.factory.ImageSource;
import app.ui.listeners2.IndexedClickListener;

public final class RecipeHeaderImageBinding extends HeaderPhotoBinding
    implements IndexedClickListener.IndexedClickCallback {
  /**
   * Created once in the constructor, with this binding as the callback and index 1.
   */
  public final IndexedClickListener mCallback4;

  /**
   * Bits: 0x1 means the view model was set, and 0x2 means an initial or full rebind. The
   * constructor's invalidateAll replaces -1 with 0x2.
   */
  public long dirtyFlags = -1L;

  public RecipeHeaderImageBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root) {
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 2, null, null));
  }

  private RecipeHeaderImageBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root,
      Object[] bindings) {
    // Bindings index 0 is the root constraint layout, and index 1 is the photo view.
    super(_bindingComponent, _root, (DesignImageView) bindings[1]);

    this.photo.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    _root.setTag(R.id.dataBinding, this);
    // listeners
    mCallback4 = new IndexedClickListener(this, 1);
    invalidateAll();
  }

  /**
   * No flows are observed. Only setVariable and invalidateAll mark this binding dirty.
   */
  @Override
  public final boolean onFieldChange(int localFieldId, Object flow, int index) {
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // variableId is ignored, and a value of another type throws ClassCastException.
    this.mViewModel = (HeaderItemHolder) variable;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    requestRebind();
    return true;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ImageSource viewModelPhotoRequest = null;
    HeaderItemHolder viewModel = mViewModel;

    // A null holder leaves the request null, and setImage below then receives null.
    if ((dirtyFlags & 0x3L) != 0) {
        if (viewModel != null) {
          // read viewModel.photoRequest
          viewModelPhotoRequest = viewModel.getPhotoRequest();
        }
    }
    // Only the initial pass carries 0x2, so the listener is set once and kept when the holder
    // changes.
    if ((dirtyFlags & 0x2L) != 0) {
        this.photo.setOnClickListener(mCallback4);
    }
    if ((dirtyFlags & 0x3L) != 0) {
        this.photo.setImage(viewModelPhotoRequest);
    }
  }

  /**
   * pos is not read, so every click does the same work. With no holder bound, a click does
   * nothing.
   */
  @Override
  public final void onItemClick(int pos) {
    HeaderItemHolder viewModel = mViewModel;

    if (viewModel != null) {
      RecipeViewModel recipeViewModel = viewModel.getViewModel().getViewModel();
      AbstractRecipe recipe = recipeViewModel.getRecipeFlow().getValue();
      // only a loaded recipe opens the slideshow, which is then logged
      if (recipe != null) {
        // Emits a Unit on the recipe view model's photoEvents, passing that view model to FlowsKt.
        // It then sends one Slideshow analytics event with the Recipe display context.
        FlowsKt.emitUnitInViewModel(recipeViewModel.getPhotoEvents(), recipeViewModel);
        EventBuilder event = Analytics.event("Slideshow");
        event.param("SlideshowDisplayContext", "Recipe");
        event.send();
      }
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }
}
