/*
 * Shows a progress indicator over the header player until the video state reports loaded.
 * setVariable, or an emission on the observed videoLoaded flow, sets dirty bits and requests a
 * rebind. executeBindings then takes and clears those bits, re-registers the flow and updates the
 * indicator's visibility. The constructor's invalidateAll replaces the -1 start value with 0x4, so
 * the first pass refreshes everything.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.gardenor.core.player.view.PlayerContainerView;
import recipe.video.VideoLoadedState;

import app.ui.ext.ViewExtensionsKt;
import kotlinx.coroutines.flow.StateFlow;

public final class ItemHeaderPlayerBindingImpl extends ItemHeaderPlayerBinding {
  /**
   * The player container has no binding tag, so it is found by id and stored at index 2 of the
   * bindings array.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.embed_player_container, 2);
  }

  /**
   * Pending-change bits: 0x1 means the videoLoaded flow emitted, 0x2 means the video state was
   * set, and 0x4 means an initial or full rebind.
   */
  public long dirtyFlags = -1L;

  public final FrameLayout embedContainer;

  public final CircularProgressIndicator progressIndicator;

  public ItemHeaderPlayerBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent, View _root) {
    this(_bindingComponent, _root,
        ViewDataBinding.mapBindings(_bindingComponent, _root, 3, null, sViewsWithIds));
  }

  private ItemHeaderPlayerBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent, View _root,
      Object[] bindings) {
    // Bindings index 0 is the root frame layout, index 1 the progress indicator and index 2 the
    // player container.
    super(_bindingComponent, _root, (PlayerContainerView) bindings[2]);
    this.embedContainer = (FrameLayout) bindings[0];
    this.embedContainer.setTag(null);
    this.progressIndicator = (CircularProgressIndicator) bindings[1];
    this.progressIndicator.setTag(null);
    _root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  /**
   * Slot 0 is the videoLoaded flow, the same slot that executeBindings registers.
   */
  @Override
  public final boolean onFieldChange(int localFieldId, Object flow, int index) {
    switch (localFieldId) {
      case 0 :
        return onChangeVideoStateVideoLoaded((StateFlow<Boolean>) flow, index);
    }
    return false;
  }

  private boolean onChangeVideoStateVideoLoaded(StateFlow<Boolean> videoStateVideoLoaded,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  /**
   * variableId is ignored, so any variable id sets the video state. A value of another type throws
   * ClassCastException.
   */
  @Override
  public final boolean setVariable(int variableId, Object variable) {
    this.mVideoState = (VideoLoadedState) variable;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    requestRebind();
    return true;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing the bits under the lock means changes that arrive during this pass set
    // bits for the next rebind instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    boolean viewModelIsVideoLoading = false;
    Boolean videoStateVideoLoadedGetValue = null;
    VideoLoadedState videoState = mVideoState;
    StateFlow<Boolean> videoStateVideoLoaded = null;

    // 0x7 covers all three bits, so any kind of change recomputes the visibility.
    if ((dirtyFlags & 0x7L) != 0) {
        if (videoState != null) {
          // read videoState.videoLoaded
          videoStateVideoLoaded = videoState.getVideoLoaded();
        }
        // Registers slot 0 with the current flow, so after a new video state is set, emissions
        // from its flow reach onFieldChange.
        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, videoStateVideoLoaded);
        if (videoStateVideoLoaded != null) {
          // read videoState.videoLoaded.getValue
          videoStateVideoLoadedGetValue = videoStateVideoLoaded.getValue();
        }

        // the progress shows while the video is not loaded yet
        viewModelIsVideoLoading = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(videoStateVideoLoadedGetValue));
    }
    if ((dirtyFlags & 0x7L) != 0) {
        // safeUnbox treats a null state, flow or value as false, so the indicator shows until
        // videoLoaded is true. For example, a value of true gives loading false and hides the
        // indicator.
        ViewExtensionsKt.setVisibleIfChanged(this.progressIndicator, viewModelIsVideoLoading);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // Returns true while any dirty bit is set, including the initial 0x4 before the first pass.
      return dirtyFlags != 0;
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x4L;
    }
    requestRebind();
  }
}
