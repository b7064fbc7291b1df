/*
 * Wraps a layout whose root is a DfpBannerContainer: bind only null-checks and casts the given
 * view, without looking up any children.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.gardenor.food.ads.DfpBannerContainer;

public final class DfpBannerBinding implements ViewBinding {

    @NonNull
    public final DfpBannerContainer root;

    public DfpBannerBinding(@NonNull DfpBannerContainer root) {
        this.root = root;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static DfpBannerBinding bind(@NonNull View rootView) {
        // A null view fails here with the message rootView, before the cast would be attempted.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        
        DfpBannerContainer rootView2 = (DfpBannerContainer) rootView;


        return new DfpBannerBinding(rootView2);
    }

}
