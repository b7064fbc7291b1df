/*
 * Wraps a layout whose root is a TopBannerContainer: bind only null-checks and casts the given
 * view, without looking up any children.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.gardenor.food.ads.TopBannerContainer;

public final class TopBannerBinding implements ViewBinding {

    @NonNull
    public final TopBannerContainer root;

    public TopBannerBinding(@NonNull TopBannerContainer root) {
        this.root = root;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static TopBannerBinding bind(@NonNull View rootView) {
        // A null view fails here with the message rootView, before the cast would be attempted.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        
        TopBannerContainer rootView2 = (TopBannerContainer) rootView;


        return new TopBannerBinding(rootView2);
    }

}
