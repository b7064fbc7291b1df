/*
 * Fills a native ad item from NativeAdData: the headline goes into the title, the icon into the
 * image (shown only when the ad has one), and the ad object into the enclosing NativeAdView. Bit 1
 * marks new ad data and bit 2 a full rebind. Both fall in mask 3, so either one causes a pass that
 * rebinds all four values.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.gardenor.food.ads.NativeAdData;
import com.gardenor.food.design.DesignImageView;

import app.ui.ext.ViewExtensionsKt;
import app.util2.NativeAdAdapters;
import app.factory.ImageSource;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class NativeAdItemBinding extends ItemRecipeBigNativeBinding {
    public final NativeAdView adView;
    public long mDirtyFlags;
    /**
     * Maps view ids to slots of the five-slot array that mapBindings returns.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.image, 3);
        sViewsWithIds.put(com.enki.Enki750g.R.id.sponsored, 4);
    }

    public NativeAdItemBinding(androidx.databinding.DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, null, sViewsWithIds));
    }

    private NativeAdItemBinding(androidx.databinding.DataBindingComponent component, View view, Object[] objArr) {
        // Slot 1 is the image and slot 2 the title; slot 0, the root NativeAdView, is kept here as
        // adView.
        super(component, view, (DesignImageView) objArr[1], (TextView) objArr[2]);
        // Every bit is set until invalidateAll narrows them to 2.
        this.mDirtyFlags = -1L;
        this.image.setTag(null);
        NativeAdView nativeAdView = (NativeAdView) objArr[0];
        this.adView = nativeAdView;
        nativeAdView.setTag(null);
        this.title.setTag(null);
        view.setTag(com.enki.Enki750g.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long dirtyFlags;
        NativeAd nativeAd;
        boolean z;
        ImageSource<?> imageSource;
        String strHeadline;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The bits are taken and cleared under the lock, so an update that arrives during
            // binding schedules another pass.
            this.mDirtyFlags = 0L;
        }
        NativeAdData nativeAdData = this.adState;
        // With no ad data every value is cleared: the image is hidden and given a null source, the
        // title gets null text and the ad view a null ad.
        if ((dirtyFlags & 3) == 0 || nativeAdData == null) {
            strHeadline = null;
            imageSource = null;
            z = false;
            nativeAd = null;
        } else {
            boolean zHasIcon = nativeAdData.getHasIcon();
            ImageSource<?> icon = nativeAdData.getIcon();
            String headline = nativeAdData.getHeadline();
            nativeAd = nativeAdData.getNativeAd();
            z = zHasIcon;
            imageSource = icon;
            strHeadline = headline;
        }
        if ((dirtyFlags & 3) != 0) {
            ViewExtensionsKt.setVisibleIfChanged(this.image, z);
            this.image.setImage(imageSource);
            NativeAdAdapters.setNativeAd(this.adView, nativeAd);
            TextViewBindingAdapter.setText(this.title, strHeadline);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object obj) {
        // variableId is ignored; obj must be a NativeAdData or null.
        this.adState = (NativeAdData) obj;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        requestRebind();
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final synchronized boolean hasPendingBindings() {
        return this.mDirtyFlags != 0;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // 2 lies inside mask 3, so a full rebind runs every view update.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }
}
