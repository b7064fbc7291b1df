/*
 * Binding for the player controls layout. It covers the current time and duration texts, the
 * previous, play or pause, next and fullscreen images, a seek bar and a media route button, with a
 * PlayerViewModel2 applied through setViewModel. It is obtained through bind or as the controls
 * field of PlayerFragmentBinding.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;

import app.player5.PlayerViewModel2;

import com.enki.Enki750g.R;

public abstract class PlayerControlsBinding extends ViewDataBinding {
  public PlayerViewModel2 viewModel;

  public final TextView currentTimeText;

  public final ImageView playPauseImage;

  public final ImageView previousImage;

  public final ImageView nextImage;

  public final TextView durationText;

  public final ImageView fullscreenImage;

  public final SeekBar seekBar;

  public final MediaRouteButton mediaRouteButton;

  public static PlayerControlsBinding bind(final View view) {
    return (PlayerControlsBinding) bind(null, view, R.layout.player_controls);
  }

  public PlayerControlsBinding(Object component, View root, TextView currentTimeText, ImageView playPauseImage,
      ImageView previousImage, ImageView nextImage, TextView durationText, ImageView fullscreenImage,
      SeekBar seekBar, MediaRouteButton mediaRouteButton) {
    // Five observable fields are tracked by the base class.
    super(component, root, 5);
    this.currentTimeText = currentTimeText;
    this.playPauseImage = playPauseImage;
    this.previousImage = previousImage;
    this.nextImage = nextImage;
    this.durationText = durationText;
    this.fullscreenImage = fullscreenImage;
    this.seekBar = seekBar;
    this.mediaRouteButton = mediaRouteButton;
  }

  public abstract void setViewModel(PlayerViewModel2 viewModel);
}
