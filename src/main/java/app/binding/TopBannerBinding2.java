/*
 * Wraps a view whose root is a TopBannerContainer. bind rejects a null view with a
 * NullPointerException naming rootView, and a root of another type throws ClassCastException.
 */
package app.binding;

import android.view.View;

import com.gardenor.food.ads.TopBannerContainer;

public final class TopBannerBinding2 implements androidx.viewbinding.ViewBinding {
  public final TopBannerContainer rootView;

  public TopBannerBinding2(TopBannerContainer rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static TopBannerBinding2 bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new TopBannerBinding2((TopBannerContainer) rootView);
  }
}
