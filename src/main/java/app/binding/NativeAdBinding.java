/*
 * Fills a small native-ad row from a NativeAdData value: the icon image and its visibility, the
 * headline, and the ad object attached to the NativeAdView root. Nothing on the value is observed.
 * setVariable and invalidateAll set dirty bits and request a rebind, and executeBindings applies
 * all four properties whenever either bit is dirty.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.gardenor.food.ads.CustomMediaView;
import com.gardenor.food.ads.NativeAdData;
import com.gardenor.food.design.DesignImageView;
import app.factory.ImageSource;
import app.ui.ext.ViewExtensionsKt;
import app.util2.NativeAdAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class NativeAdBinding extends RecipeSmallNativeItemBinding {

    /**
     * Puts the views with ids image and sponsored at slots 3 and 4 of the five-slot array from
     * mapBindings.
     */
    public static final SparseIntArray viewIdsToIndex = new SparseIntArray();
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): initial binding
    */
    public long mDirtyFlags = -1L;
    public final NativeAdView nativeAdView;

    static {
        viewIdsToIndex.put(R.id.image, 3);
        viewIdsToIndex.put(com.enki.Enki750g.R.id.sponsored, 4);
    }

    public NativeAdBinding(DataBindingComponent bindingComponent, View root) {
        // Slots: 0 is the ad view root, 1 the icon image, 2 the title, 3 the view with id image
        // cast to CustomMediaView, and 4 the sponsored label.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdsToIndex));
    }

    private NativeAdBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (DesignImageView) bindings[1], (TextView) bindings[2]);
        CustomMediaView mediaView = (CustomMediaView) bindings[3];
        TextView sponsoredView = (TextView) bindings[4];
        this.image.setTag(null);
        this.nativeAdView = (NativeAdView) bindings[0];
        this.nativeAdView.setTag(null);
        this.title.setTag(null);
        // Tags the root with this binding, so lookups on the same view return this instance.
        root.setTag(com.enki.Enki750g.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        NativeAdData viewModel = mViewModel;
        // Mask 3 covers both a new value and the first pass.
        long viewModelFlags = dirtyFlags & 3L;
        boolean viewModelHasIcon;
        ImageSource viewModelIcon;
        String viewModelHeadline;
        NativeAd viewModelNativeAd;
        // With no value set, the row gets no headline, no icon, no ad and a hidden icon view.
        if (viewModelFlags != 0L && viewModel != null) {
            viewModelHasIcon = viewModel.getHasIcon();
            viewModelIcon = viewModel.getIcon();
            viewModelHeadline = viewModel.getHeadline();
            viewModelNativeAd = viewModel.getNativeAd();
        } else {
            viewModelIcon = null;
            viewModelHasIcon = false;
            viewModelHeadline = null;
            viewModelNativeAd = null;
        }
        if (viewModelFlags != 0L) {
            // The icon view is hidden when the ad has no icon, and the icon source is applied
            // after that.
            ViewExtensionsKt.setVisibleIfChanged(this.image, viewModelHasIcon);
            this.image.setImage(viewModelIcon);
            // The ad object, or null when no value is set, is handed to NativeAdAdapters together
            // with the root ad view.
            NativeAdAdapters.setNativeAd(this.nativeAdView, viewModelNativeAd);
            TextViewBindingAdapter.setText(this.title, viewModelHeadline);
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Sets only bit 1; mask 3 includes it, so a new value refreshes all four properties.
        mViewModel = (NativeAdData) variable;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(2);
        requestRebind();
        return true;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwrites the dirty bits with the initial bit alone, which also satisfies mask 3.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so only setVariable and invalidateAll dirty this binding.
        return false;
    }
}
