/*
 * Collects the views of a player layout whose root is a ConstraintLayout: the dedicated,
 * picture-in-picture and temporary player views and bars, a drag layout, a timer popup and a
 * toolbar. bind looks each child up by id in a fixed order and records the id before each lookup,
 * so the first view not found breaks out of the labeled block and the resource name of that id
 * goes into a NullPointerException. When all are found, the constructor stores them and getRoot
 * returns the root layout.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.enki.Enki750g.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.gardenor.core.player.view.PlayerBarView;
import com.gardenor.core.player.view.PlayerContainerView;
import com.gardenor.util.view.DragConstraintLayout;

public final class PlayerLayoutBinding2 implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final PlayerContainerView dedicatedPlayerView;

  public final PlayerBarView dedicatedPlayerBar;

  public final PlayerContainerView pipPlayerView;

  public final ConstraintLayout dragLayout;

  public final PlayerBarView temporaryPlayerBar;

  public final PlayerContainerView temporaryPlayerView;

  public final TimerPopupBinding2 timerBinding;

  public final MaterialToolbar toolbar;

  public PlayerLayoutBinding2(ConstraintLayout rootLayout,
      PlayerContainerView dedicatedPlayerView, PlayerBarView dedicatedPlayerBar,
      PlayerContainerView pipPlayerView, ConstraintLayout dragLayout,
      PlayerBarView temporaryPlayerBar, PlayerContainerView temporaryPlayerView,
      TimerPopupBinding2 timerBinding, MaterialToolbar toolbar) {
    this.rootLayout = rootLayout;
    this.dedicatedPlayerView = dedicatedPlayerView;
    this.dedicatedPlayerBar = dedicatedPlayerBar;
    this.pipPlayerView = pipPlayerView;
    this.dragLayout = dragLayout;
    this.temporaryPlayerBar = temporaryPlayerBar;
    this.temporaryPlayerView = temporaryPlayerView;
    this.timerBinding = timerBinding;
    this.toolbar = toolbar;
  }

  public static PlayerLayoutBinding2 bind(View rootView) {
    int id;
    // Breaking out of this block skips the return and lands on the throw below, with id still
    // holding the id whose lookup failed.
    missingId: {
      id = R.id.container;

      // The container must be present for bind to succeed.
      FragmentContainerView container = (FragmentContainerView) ViewBindings.findChildViewById(rootView, R.id.container);
      if (container == null) {
        break missingId;
      }

      // Each following step repeats the pattern: set id, look the view up, break on null.
      id = com.enki.Enki750g.R.id.dedicated_player_view;

      PlayerContainerView dedicatedPlayerView = (PlayerContainerView) ViewBindings.findChildViewById(rootView, com.enki.Enki750g.R.id.dedicated_player_view);
      if (dedicatedPlayerView == null) {
        break missingId;
      }

      id = com.enki.Enki750g.R.id.player_bar;

      PlayerBarView dedicatedPlayerBar = (PlayerBarView) ViewBindings.findChildViewById(rootView, com.enki.Enki750g.R.id.player_bar);
      if (dedicatedPlayerBar == null) {
        break missingId;
      }

      id = com.enki.Enki750g.R.id.player_pip_container;

      PlayerContainerView pipPlayerView = (PlayerContainerView) ViewBindings.findChildViewById(rootView, com.enki.Enki750g.R.id.player_pip_container);
      if (pipPlayerView == null) {
        break missingId;
      }

      id = com.enki.Enki750g.R.id.player_pip_drag_layout;

      // Found as a DragConstraintLayout and stored as a ConstraintLayout.
      DragConstraintLayout dragLayout = (DragConstraintLayout) ViewBindings.findChildViewById(rootView, com.enki.Enki750g.R.id.player_pip_drag_layout);
      if (dragLayout == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException here, after the lookups above have passed.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = com.enki.Enki750g.R.id.temporary_player_bar;

      PlayerBarView temporaryPlayerBar = (PlayerBarView) ViewBindings.findChildViewById(rootView, com.enki.Enki750g.R.id.temporary_player_bar);
      if (temporaryPlayerBar == null) {
        break missingId;
      }

      id = com.enki.Enki750g.R.id.temporary_player_container;

      PlayerContainerView temporaryPlayerView = (PlayerContainerView) ViewBindings.findChildViewById(rootView, com.enki.Enki750g.R.id.temporary_player_container);
      if (temporaryPlayerView == null) {
        break missingId;
      }

      id = com.enki.Enki750g.R.id.timer;

      // The timer child is looked up as a plain View and handed to TimerPopupBinding2.bind, which
      // builds the nested binding kept in timerBinding.
      View timer = ViewBindings.findChildViewById(rootView, com.enki.Enki750g.R.id.timer);
      if (timer == null) {
        break missingId;
      }

      TimerPopupBinding2 timerBinding = TimerPopupBinding2.bind(timer);

      id = com.enki.Enki750g.R.id.toolbar;

      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, com.enki.Enki750g.R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      return new PlayerLayoutBinding2(rootLayout, dedicatedPlayerView, dedicatedPlayerBar,
          pipPlayerView, dragLayout, temporaryPlayerBar, temporaryPlayerView, timerBinding, toolbar);
    }
    // getResourceName returns the id's full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}
