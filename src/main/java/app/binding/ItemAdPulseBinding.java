/*
 * Abstract data binding for a native ad list item that fixes the headline, call-to-action and body
 * text views. The ad is set through setAd and left for the subclass to bind.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.ads.NativeAdItem;
import com.gardenor.food.design.UnderlinedTextView;

public abstract class ItemAdPulseBinding extends ViewDataBinding {

    public final TextView headline;

    /**
     * The subclass reads this again on each click, but the texts change only when setAd marks the
     * binding dirty.
     */
    public NativeAdItem ad;

    public final UnderlinedTextView callToAction;
    public final TextView body;

    public static ItemAdPulseBinding bind(View view) {
        return (ItemAdPulseBinding) ViewDataBinding.bind(null, view, R.layout.item_ad_pulse);
    }

    /**
     * The 0 passed to super matches the subclass's onFieldChange, which handles no observed fields.
     */
    public ItemAdPulseBinding(Object bindingComponent, View view, TextView headline, UnderlinedTextView callToAction, TextView body) {
        super(bindingComponent, view, 0);
        this.headline = headline;
        this.callToAction = callToAction;
        this.body = body;
    }

    public abstract void setAd(NativeAdItem value);
}
