/*
 * Binds a category card, made of a card, an image and a title, to a CategoryItem. Setting the item
 * or the first pass sets dirty bits, and requestRebind later runs executeBindings, which copies
 * the item's title and icon into the views and attaches the click listener once. A card click goes
 * through onItemClick to the item's onClick.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gardenor.food.search.suggestions.categories.CategoryItem;
import app.factory.ImageSource;
import app.ui.listeners2.IndexedClickListener;

import com.enki.Enki750g.R;
import com.google.android.material.card.MaterialCardView;
import com.gardenor.food.design.DesignImageView;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class CardItemBinding2 extends CategoryItemBinding implements IndexedClickListener.IndexedClickCallback {
  /**
   * Bit 0x1 means a new item was set and 0x2 means the first pass; the -1 start value is replaced
   * by invalidateAll in the constructor.
   */
  public long dirtyFlags = -1L;

  public final MaterialCardView card;

  public final DesignImageView image;

  public final TextView title;

  public final IndexedClickListener clickListener;

  public CardItemBinding2(DataBindingComponent bindingComponent, View root) {
    // Three slots: 0 is the card, 1 the image and 2 the title.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
  }

  private CardItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(root, bindingComponent);
    MaterialCardView binding_0 = (MaterialCardView)bindings[0];
    this.card = binding_0;
    this.card.setTag(null);
    DesignImageView binding_1 = (DesignImageView)bindings[1];
    this.image = binding_1;
    this.image.setTag(null);
    TextView binding_2 = (TextView)bindings[2];
    this.title = binding_2;
    this.title.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Passes this binding as the callback whose onItemClick handles the click, and is built before
    // invalidateAll so the first pass can attach it.
    clickListener = new IndexedClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The variable id is ignored, so any variable is cast to CategoryItem, and a value of another
    // type throws ClassCastException.
    this.viewModel = (CategoryItem) variable;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    requestRebind();
    return true;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    CategoryItem viewModel = this.viewModel;
    String viewModelTitle = null;
    ImageSource viewModelImageSource = null;

    // Mask 0x3 covers both bits, so a new item or the first pass rereads title and icon; with a
    // null item both stay null and null is passed to the image and the title.
    if ((dirtyFlags & 0x3L) != 0) {
      if (viewModel != null) {
        // read viewModel.title
        viewModelTitle = viewModel.getTitle();
        // read viewModel.imageSource
        viewModelImageSource = viewModel.getIcon();
      }
    }
    // The listener is final, so it is attached only on the first pass.
    if ((dirtyFlags & 0x2L) != 0) {
      this.card.setOnClickListener(this.clickListener);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      this.image.setImage(viewModelImageSource);
      TextViewBindingAdapter.setText(this.title, viewModelTitle);
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public void onItemClick(int index) {
    // The index is ignored, and a click with no item set does nothing.
    CategoryItem viewModel = this.viewModel;
    boolean viewModelNotNull0 = (viewModel != null);
    if (viewModelNotNull0) {
      viewModel.onClick();
    }
  }
}
