/*
 * Binding for the full player screen. It exposes the back, close, expand, mute and share buttons,
 * the thumbnail, the title and subtitle, the overlay, the frame that hosts the player, and the
 * root constraint layout. Three nested bindings, controls, postRollPreview and videoList, cover
 * included layouts, so their views are reached through those objects rather than directly. A
 * PlayerViewModel2 is applied through setViewModel.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.player5.PlayerViewModel2;

import com.enki.Enki750g.R;

public abstract class PlayerFragmentBinding extends ViewDataBinding {
  public static final int NO_ID;

  public PlayerViewModel2 viewModel;

  public final View overlayView;

  public final ImageView backButton;

  public final ImageView closeButton;

  public final ImageView expandButton;

  public final ImageView muteButton;

  public final ImageView shareButton;

  public final ImageView thumbnailImage;

  public final FrameLayout playerContainer;

  public final PlayerControlsBinding controls;

  public final TextView titleText;

  public final PlayerPostRollPreviewBinding postRollPreview;

  public final ConstraintLayout rootLayout;

  public final TextView subtitleText;

  public final PlayerVideoListBinding videoList;

  static {
    NO_ID = 0;
  }

  public static PlayerFragmentBinding bind(final View view) {
    // Attaches to a view already inflated from the player fragment layout and returns its binding.
    return (PlayerFragmentBinding) bind(null, view, R.layout.player_fragment);
  }

  public PlayerFragmentBinding(Object component, View root, View overlayView, ImageView backButton,
      ImageView closeButton, ImageView expandButton, ImageView muteButton, ImageView shareButton,
      ImageView thumbnailImage, FrameLayout playerContainer, PlayerControlsBinding controls, TextView titleText,
      PlayerPostRollPreviewBinding postRollPreview, ConstraintLayout rootLayout, TextView subtitleText,
      PlayerVideoListBinding videoList) {
    // Eighteen observable fields are tracked by the base class, the most of any binding in this
    // package.
    super(component, root, 18);
    this.overlayView = overlayView;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.expandButton = expandButton;
    this.muteButton = muteButton;
    this.shareButton = shareButton;
    this.thumbnailImage = thumbnailImage;
    this.playerContainer = playerContainer;
    this.controls = controls;
    this.titleText = titleText;
    this.postRollPreview = postRollPreview;
    this.rootLayout = rootLayout;
    this.subtitleText = subtitleText;
    this.videoList = videoList;
  }

  public abstract void setViewModel(PlayerViewModel2 viewModel);

  public static PlayerFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // No binding component is passed; attachToRoot decides whether the inflated view is added to
    // root.
    return ViewDataBinding.<PlayerFragmentBinding>inflateInternal(inflater, R.layout.player_fragment, root, attachToRoot, null);
  }
}
