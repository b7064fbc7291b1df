/*
 * Fills a recipe photo page from a RecipePhotoItem. The photo goes into the zoomable image, and
 * the description goes into a text view whose visibility follows the item. Nothing is observed, so
 * only setVariable and invalidateAll trigger a rebind. The zoom listener is created once in the
 * constructor and attached to the image only on the initial pass.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.model.Photo;
import com.gardenor.food.recipe.gallery.zoom.ZoomableImageView;
import app.recipe.images.RecipePhotoItem;
import app.ui.listeners2.PhotoZoomListener;

import app.ui.ext.ViewExtensionsKt;

public final class ItemRecipeImageBindingImpl extends ItemRecipeImageBinding
    implements PhotoZoomListener.PhotoZoomHost {
  /**
   * Bits: 0x1 means the item was set, and 0x2 means an initial or full rebind. The constructor's
   * invalidateAll replaces -1 with 0x2.
   */
  public long dirtyFlags = -1L;

  public final TextView descriptionText;

  public final PhotoZoomListener zoomListener;

  public ItemRecipeImageBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent, View _root) {
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 3, null, null));
  }

  private ItemRecipeImageBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent, View _root,
      Object[] bindings) {
    // Bindings index 0 is the root linear layout, index 1 the zoomable image and index 2 the
    // description text.
    super(_bindingComponent, _root, (ZoomableImageView) bindings[1]);
    this.zoomableImage.setTag(null);
    ((LinearLayout) bindings[0]).setTag(null);
    this.descriptionText = (TextView) bindings[2];
    this.descriptionText.setTag(null);
    _root.setTag(R.id.dataBinding, this);
    // listeners
    zoomListener = new PhotoZoomListener(this);
    invalidateAll();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object flow, int index) {
    return false;
  }

  /**
   * variableId is ignored, and a value of another type throws ClassCastException.
   */
  @Override
  public final boolean setVariable(int variableId, Object variable) {
    this.mItem = (RecipePhotoItem) variable;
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
    Photo itemPhoto = null;
    String itemDescription = null;
    boolean itemHasDescription = false;
    RecipePhotoItem item = mItem;

    // With a null item, the photo and description stay null and the description is hidden.
    if ((dirtyFlags & 0x3L) != 0) {
        if (item != null) {
          // read item.getPhoto()
          itemPhoto = item.getPhoto();
          // read item.getHasDescription()
          itemHasDescription = item.getHasDescription();
          // read item.getDescription()
          itemDescription = item.getDescription();
        }
    }
    // Only the initial pass carries 0x2, so the listener is attached once and later item changes
    // leave it in place.
    if ((dirtyFlags & 0x2L) != 0) {
        this.zoomableImage.setOnZoomed(zoomListener);
    }
    if ((dirtyFlags & 0x3L) != 0) {
        this.zoomableImage.setPhoto(itemPhoto);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, itemDescription);
        // Visibility follows item.getHasDescription(), not whether description is null or empty.
        ViewExtensionsKt.setVisibleIfChanged(this.descriptionText, itemHasDescription);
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
