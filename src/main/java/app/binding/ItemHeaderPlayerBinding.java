/*
 * Base binding for the item_header_player layout, exposing the player container view and the
 * VideoLoadedState variable. bind wraps an existing view, while inflate creates the layout and its
 * binding in one step.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.core.player.view.PlayerContainerView;
import recipe.video.VideoLoadedState;

public abstract class ItemHeaderPlayerBinding extends ViewDataBinding {
  /**
   * Assigned 0 in the static block below.
   */
  public static final int DEFAULT_ID;

  public VideoLoadedState mVideoState;

  public final PlayerContainerView playerContainer;

  static {
    DEFAULT_ID = 0;
  }

  public ItemHeaderPlayerBinding(Object _bindingComponent, View _root,
      PlayerContainerView playerContainer) {
    super(_bindingComponent, _root, 1);
    this.playerContainer = playerContainer;
  }

  public static ItemHeaderPlayerBinding bind(View view) {
    return (ItemHeaderPlayerBinding) ViewDataBinding.bind(null, view, R.layout.item_header_player);
  }

  /**
   * Passes no binding component. attachToRoot decides whether the new view is added to root.
   */
  public static ItemHeaderPlayerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemHeaderPlayerBinding>inflateInternal(inflater, R.layout.item_header_player, root, attachToRoot, null);
  }
}
