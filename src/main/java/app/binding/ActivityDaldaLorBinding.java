/*
 * Declares the data binding for the activity_brand_channel layout. It covers a collapsing app bar
 * with toolbar, background and logo images, a spacer, a frame container and four fragment
 * containers for the header, navigation, content and bottom parts. Because the class is abstract,
 * any instance comes from a concrete subclass, reached through bind or inflation. That subclass is
 * handed a DaldaLorViewModel through setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.enki.Enki750g.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.gardenor.food.daldaLor.DaldaLorViewModel;
import com.gardenor.food.design.DesignImageView;

public abstract class ActivityDaldaLorBinding extends ViewDataBinding {
  /**
   * Stays null until a subclass assigns it; this class never writes it.
   */
  public DaldaLorViewModel mViewModel;

  public final AppBarLayout appBar;

  public final FragmentContainerView bottomFragment;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final CoordinatorLayout coordinator;

  public final FragmentContainerView contentFragment;

  public final DesignImageView backgroundImage;

  public final DesignImageView logoImage;

  public final FragmentContainerView headerFragment;

  public final Space spacer;

  public final FragmentContainerView navFragment;

  public final FrameLayout container;

  public final MaterialToolbar toolbar;

  public static ActivityDaldaLorBinding bind(View view) {
    // The result of bind is cast to this type. A view inflated from a layout mapped to another
    // binding class fails with ClassCastException.
    return (ActivityDaldaLorBinding) ViewDataBinding.bind(null, view, R.layout.activity_brand_channel);
  }

  public ActivityDaldaLorBinding(Object _bindingComponent, View _root, AppBarLayout appBar,
      FragmentContainerView bottomFragment, CollapsingToolbarLayout collapsingToolbar,
      CoordinatorLayout coordinator, FragmentContainerView contentFragment,
      DesignImageView backgroundImage, DesignImageView logoImage, FragmentContainerView headerFragment,
      Space spacer, FragmentContainerView navFragment, FrameLayout container,
      MaterialToolbar toolbar) {
    // The 12 tells ViewDataBinding how many observable fields this binding can track, so a
    // subclass may register listeners in slots 0 through 11.
    super(_bindingComponent, _root, 12);
    this.appBar = appBar;
    this.bottomFragment = bottomFragment;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinator = coordinator;
    this.contentFragment = contentFragment;
    this.backgroundImage = backgroundImage;
    this.logoImage = logoImage;
    this.headerFragment = headerFragment;
    this.spacer = spacer;
    this.navFragment = navFragment;
    this.container = container;
    this.toolbar = toolbar;
  }

  /**
   * Left abstract, so each concrete subclass decides how the given model reaches the views.
   */
  public abstract void setViewModel(DaldaLorViewModel viewModel);
}
