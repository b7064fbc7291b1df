/*
 * Binding for the player bar layout. It exposes the image, the player container, three
 * PlayerBarTextView lines, a progress indicator and the layout holding the text, together with the
 * AdChoicesViewModel set through setViewModel. inflate builds the view tree, while bind attaches
 * to an existing one.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.player5.AdChoicesViewModel;

import com.enki.Enki750g.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.gardenor.core.player.view.PlayerBarTextView;
import com.gardenor.core.player.view.PlayerContainerView;

public abstract class PlayerBarBinding extends ViewDataBinding {
  public static final int NO_ID;

  public AdChoicesViewModel viewModel;

  public final ImageView image;

  public final PlayerContainerView playerContainer;

  public final PlayerBarTextView primaryText;

  public final LinearProgressIndicator progressIndicator;

  public final PlayerBarTextView secondaryText;

  public final PlayerBarTextView tertiaryText;

  public final LinearLayout textContainer;

  static {
    NO_ID = 0;
  }

  public static PlayerBarBinding bind(final View view) {
    return (PlayerBarBinding) bind(null, view, R.layout.player_bar_view);
  }

  public PlayerBarBinding(Object component, View root, ImageView image, PlayerContainerView playerContainer,
      PlayerBarTextView primaryText, LinearProgressIndicator progressIndicator, PlayerBarTextView secondaryText,
      PlayerBarTextView tertiaryText, LinearLayout textContainer) {
    // Tells the base class to track six observable fields used by this layout's expressions.
    super(component, root, 6);
    this.image = image;
    this.playerContainer = playerContainer;
    this.primaryText = primaryText;
    this.progressIndicator = progressIndicator;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.textContainer = textContainer;
  }

  public abstract void setViewModel(AdChoicesViewModel viewModel);

  public static PlayerBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // No binding component is passed; attachToRoot decides whether the inflated view is added to
    // root.
    return ViewDataBinding.<PlayerBarBinding>inflateInternal(inflater, R.layout.player_bar_view, root, attachToRoot, null);
  }
}
