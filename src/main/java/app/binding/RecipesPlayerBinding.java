/*
 * Collects the views of a recipes player layout whose root is a ConstraintLayout: the dedicated,
 * picture-in-picture and temporary player views and bars, a drag layout, a ViewPager2 for recipes,
 * a timer popup and a toolbar. bind finds them by id in a fixed order and stores them, and the id
 * set before each lookup lets the first missing view produce a NullPointerException that names it.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBindings;

import com.enki.Enki750g.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.gardenor.core.player.view.PlayerBarView;
import com.gardenor.core.player.view.PlayerContainerView;
import com.gardenor.util.view.DragConstraintLayout;

public final class RecipesPlayerBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final PlayerContainerView dedicatedPlayerView;

  public final PlayerBarView dedicatedPlayerBar;

  public final PlayerContainerView pipPlayerView;

  public final ViewPager2 recipesPager;

  public final ConstraintLayout dragLayout;

  public final PlayerBarView temporaryPlayerBar;

  public final PlayerContainerView temporaryPlayerView;

  public final TimerPopupBinding2 timerBinding;

  public final MaterialToolbar toolbar;

  public RecipesPlayerBinding(ConstraintLayout rootLayout,
      PlayerContainerView dedicatedPlayerView, PlayerBarView dedicatedPlayerBar,
      PlayerContainerView pipPlayerView, ViewPager2 recipesPager, ConstraintLayout dragLayout,
      PlayerBarView temporaryPlayerBar, PlayerContainerView temporaryPlayerView,
      TimerPopupBinding2 timerBinding, MaterialToolbar toolbar) {
    this.rootLayout = rootLayout;
    this.dedicatedPlayerView = dedicatedPlayerView;
    this.dedicatedPlayerBar = dedicatedPlayerBar;
    this.pipPlayerView = pipPlayerView;
    this.recipesPager = recipesPager;
    this.dragLayout = dragLayout;
    this.temporaryPlayerBar = temporaryPlayerBar;
    this.temporaryPlayerView = temporaryPlayerView;
    this.timerBinding = timerBinding;
    this.toolbar = toolbar;
  }

  /**
   * rootView must not be null, since both the lookups and the error path use it.
   */
  public static RecipesPlayerBinding bind(View rootView) {
    int id;
    // A break from this block skips the return; id then holds the id whose lookup returned null,
    // and its resource name goes into the exception.
    missingId: {
      id = R.id.dedicated_player_view;

      // Example: if player_bar is absent, this lookup succeeds, id becomes R.id.player_bar, the
      // next lookup returns null and the message names player_bar.
      PlayerContainerView dedicatedPlayerView = (PlayerContainerView) ViewBindings.findChildViewById(rootView, R.id.dedicated_player_view);
      if (dedicatedPlayerView == null) {
        break missingId;
      }

      id = R.id.player_bar;

      PlayerBarView dedicatedPlayerBar = (PlayerBarView) ViewBindings.findChildViewById(rootView, R.id.player_bar);
      if (dedicatedPlayerBar == null) {
        break missingId;
      }

      id = R.id.player_pip_container;

      PlayerContainerView pipPlayerView = (PlayerContainerView) ViewBindings.findChildViewById(rootView, R.id.player_pip_container);
      if (pipPlayerView == null) {
        break missingId;
      }

      id = R.id.player_pip_drag_layout;

      // Looked up as a DragConstraintLayout and kept as a ConstraintLayout.
      DragConstraintLayout dragLayout = (DragConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.player_pip_drag_layout);
      if (dragLayout == null) {
        break missingId;
      }

      id = R.id.recipes_pager;

      ViewPager2 recipesPager = (ViewPager2) ViewBindings.findChildViewById(rootView, R.id.recipes_pager);
      if (recipesPager == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here instead of the
      // missing-view exception.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.temporary_player_bar;

      PlayerBarView temporaryPlayerBar = (PlayerBarView) ViewBindings.findChildViewById(rootView, R.id.temporary_player_bar);
      if (temporaryPlayerBar == null) {
        break missingId;
      }

      id = R.id.temporary_player_container;

      PlayerContainerView temporaryPlayerView = (PlayerContainerView) ViewBindings.findChildViewById(rootView, R.id.temporary_player_container);
      if (temporaryPlayerView == null) {
        break missingId;
      }

      id = R.id.timer;

      View timer = ViewBindings.findChildViewById(rootView, R.id.timer);
      if (timer == null) {
        break missingId;
      }

      // The timer child becomes its own nested binding through TimerPopupBinding2.bind, which runs
      // before the toolbar is checked.
      TimerPopupBinding2 timerBinding = TimerPopupBinding2.bind(timer);

      id = R.id.toolbar;

      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The constructor's parameter order puts recipesPager before dragLayout, unlike the lookup
      // order.
      return new RecipesPlayerBinding(rootLayout, dedicatedPlayerView, dedicatedPlayerBar,
          pipPlayerView, recipesPager, dragLayout, temporaryPlayerBar, temporaryPlayerView,
          timerBinding, toolbar);
    }
    // getResourceName turns the id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}
