/*
 * View binding whose root is a TopBannerContainer, held alone; bind only checks for null and
 * casts.
 */
package app.binding;

import android.view.View;

import com.gardenor.food.ads.TopBannerContainer;

public final class TopBannerBinding3 implements androidx.viewbinding.ViewBinding {

    public final TopBannerContainer rootView;

    public TopBannerBinding3(TopBannerContainer rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * A null view throws NullPointerException naming rootView, and any view that is not a
     * TopBannerContainer fails the cast.
     */
    public static TopBannerBinding3 bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        } else {
            return new TopBannerBinding3((TopBannerContainer) view);
        }
    }
}
