/*
 * Binding for the post-roll preview layout, exposing its close image, label, title and thumbnail,
 * with a PlayerViewModel2 set through setViewModel. PlayerFragmentBinding holds one for its
 * included preview.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.player5.PlayerViewModel2;

import com.enki.Enki750g.R;

public abstract class PlayerPostRollPreviewBinding extends ViewDataBinding {
  public PlayerViewModel2 viewModel;

  public final ImageView closeImage;

  public final TextView labelText;

  public final TextView titleText;

  public final ImageView thumbnailImage;

  public static PlayerPostRollPreviewBinding bind(final View view) {
    return (PlayerPostRollPreviewBinding) bind(null, view, R.layout.player_post_roll_preview);
  }

  public PlayerPostRollPreviewBinding(Object component, View root, ImageView closeImage, TextView labelText,
      TextView titleText, ImageView thumbnailImage) {
    // Three observable fields are tracked by the base class.
    super(component, root, 3);
    this.closeImage = closeImage;
    this.labelText = labelText;
    this.titleText = titleText;
    this.thumbnailImage = thumbnailImage;
  }

  public abstract void setViewModel(PlayerViewModel2 viewModel);
}
