package app.binding2;

import android.view.View;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;

/**
 * Base binding for exoplayer_view. It exposes the player view and declares no variable setter.
 */
public abstract class ExoplayerViewBinding extends ViewDataBinding {
  public static final int NO_ID;

  public final StyledPlayerView playerView;

  static {
    NO_ID = 0;
  }

  public static ExoplayerViewBinding bind(final View view) {
    // Touches the binding mapper so its class is initialized before binding
    DataBinderMapperImpl mapper = androidx.databinding.g_2.a;
    // The cast throws ClassCastException for a view bound to another layout.
    return (ExoplayerViewBinding) W(R.layout.exoplayer_view, view, null);
  }

  public ExoplayerViewBinding(Object component, View root, StyledPlayerView playerView) {
    super(0, root, component);
    this.playerView = playerView;
  }
}
