/*
 * Binding for the player view layout, exposing its StyledPlayerView. inflate creates the view tree
 * and the binding together, while bind attaches to a view already inflated from that layout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;

public abstract class ExoplayerViewBinding extends ViewDataBinding {
  public static final int NO_ID;

  public final StyledPlayerView playerView;

  static {
    NO_ID = 0;
  }

  public static ExoplayerViewBinding bind(final View view) {
    return (ExoplayerViewBinding) bind(null, view, R.layout.exoplayer_view);
  }

  public ExoplayerViewBinding(Object component, View root, StyledPlayerView playerView) {
    // Zero observable fields: there is nothing for the base class to watch.
    super(component, root, 0);
    this.playerView = playerView;
  }

  public static ExoplayerViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ExoplayerViewBinding>inflateInternal(inflater, R.layout.exoplayer_view, root, attachToRoot, null);
  }
}
