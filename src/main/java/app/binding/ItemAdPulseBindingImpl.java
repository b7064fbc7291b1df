/*
 * Fills a native ad item from a NativeAdItem. setAd stores the item and sets dirty bit 1, and
 * invalidateAll sets bit 2. executeBindings copies the headline, call-to-action and body into
 * their text views and hands the NativeAd to the NativeAdView. An icon click goes through an
 * IndexedClickListener to onItemClick, which forwards it to the current ad's listener. dirtyFlags
 * is guarded by the object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.gardenor.food.ads.CustomMediaView;
import com.gardenor.food.ads.NativeAdItem;
import com.gardenor.food.design.UnderlinedTextView;
import app.ui.listeners2.IndexedClickListener;
import app.util2.NativeAdAdapters;

public final class ItemAdPulseBindingImpl extends ItemAdPulseBinding implements IndexedClickListener.IndexedClickCallback {

    public static final SparseIntArray sViewsWithIds;

    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 2 before any
     * binding pass.
     */
    public long dirtyFlags = -1L;

    public final NativeAdView adView;
    public final IndexedClickListener clickHandler;

    public final ImageView icon;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.media_view, 6);
    }

    public ItemAdPulseBindingImpl(androidx.databinding.DataBindingComponent dataBindingComponent, View view) {
        // Seven slots: 0 is the CardView root, 1 the NativeAdView, 2 the body, 3 the headline, 4
        // the call-to-action, 5 the icon, and 6 the media view, which is found by ID and not kept.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, null, sViewsWithIds));
    }

    private ItemAdPulseBindingImpl(androidx.databinding.DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (TextView) bindings[3], (UnderlinedTextView) bindings[4], (TextView) bindings[2]);
        this.headline.setTag(null);
        this.callToAction.setTag(null);
        this.body.setTag(null);
        ((CardView) bindings[0]).setTag(null);
        NativeAdView nativeAdView = (NativeAdView) bindings[1];
        this.adView = nativeAdView;
        nativeAdView.setTag(null);
        ImageView imageView = (ImageView) bindings[5];
        this.icon = imageView;
        imageView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Uses click source id 1. onItemClick does not check the id, and this is the class's only
        // IndexedClickListener.
        this.clickHandler = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        NativeAdItem nativeAdItem = this.ad;
        String callToActionText;
        String bodyText;
        NativeAd nativeAd;
        String headlineText;
        // With no ad, all four values stay null, so the texts are cleared and setNativeAd receives
        // null.
        if ((dirty & 3) != 0 && nativeAdItem != null) {
            callToActionText = nativeAdItem.getCallToAction();
            bodyText = nativeAdItem.getBody();
            nativeAd = nativeAdItem.getNativeAd();
            headlineText = nativeAdItem.getHeadline();
        } else {
            callToActionText = null;
            headlineText = null;
            bodyText = null;
            nativeAd = null;
        }
        if ((dirty & 3) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headline, headlineText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.callToAction, callToActionText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.body, bodyText);
            NativeAdAdapters.setNativeAd(this.adView, nativeAd);
        }
        // The listener is attached only on an invalidateAll pass. For example, after setAd alone
        // the flags are 1 and 1 & 2 is 0, so the listener set on the constructor's first pass
        // stays in place.
        if ((dirty & 2) != 0) {
            this.icon.setOnClickListener(this.clickHandler);
        }
    }

    @Override
    public void onItemClick(int sourceId) {
        boolean hasAd;
        NativeAdItem nativeAdItem = this.ad;
        if (nativeAdItem != null) {
            hasAd = true;
        } else {
            hasAd = false;
        }
        // A click before any ad is set, or after the ad is set to null, does nothing.
        if (hasAd) {
            nativeAdItem.getListener().onAdClicked();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes inside the ad item are not shown until
        // setAd is called again.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        setAd((NativeAdItem) variable);
        return true;
    }

    @Override
    public void setAd(NativeAdItem nativeAdItem) {
        this.ad = nativeAdItem;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }
}
