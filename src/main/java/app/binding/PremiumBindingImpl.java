/*
 * Binds the premium purchase screen to a PremiumViewModel. executeBindings collects the view
 * model's offers StateFlow and hands the current SkuDetails list to the offers view. The first
 * bind wires two callbacks back into this class: onOfferClicked forwards a chosen offer to the
 * view model, and onIndexSelected turns a tapped link id into a Uri emitted on the view model's
 * url events. Dirty bits are 0x1 for an offers emission, 0x2 for a new view model and 0x4 for the
 * first bind.
 */
package app.binding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.android.billingclient.api.SkuDetails;
import com.enki.Enki750g.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.gardenor.food.design.link.LinkedTextView;
import com.gardenor.food.premium.PremiumOffer;
import com.gardenor.food.premium.PremiumOffersView;
import com.gardenor.food.premium.PremiumViewModel;

import java.util.List;

import app.adapters.FlowsKt;
import app.ui.listeners2.IndexSelectListener;
import app.ui.listeners2.PremiumOffersListener;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.StateFlow;

public final class PremiumBindingImpl extends ActivityPremiumBinding implements PremiumOffersListener.PremiumOffersCallback, IndexSelectListener.IndexSelectCallback {

    // Listeners
    public final PremiumOffersListener clickListener;
    public final IndexSelectListener textClickListener;
    // Include index to Array Map
    public static final SparseIntArray sViewsWithIds;
    // Invalidate flags
    public long mDirtyFlags = -1L;
    // Binding fields
    static {
        // Maps ids of views with no binding expressions to slots 3 to 8 of the nine-slot array
        // mapBindings fills.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_background, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.content_background, 5);
        sViewsWithIds.put(R.id.logo, 6);
        sViewsWithIds.put(R.id.subtitle, 7);
        sViewsWithIds.put(R.id.conditions, 8);
    }

    public PremiumBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 9, null, sViewsWithIds));
    }

    private PremiumBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // Slot order fixes the arguments: 8 conditions, 5 content background, 1 offers, 0 root
        // layout, 2 links text, 4 toolbar, 7 subtitle.
        super(_bindingComponent, _root, (TextView) bindings[8], (View) bindings[5], (PremiumOffersView) bindings[1],
                (ConstraintLayout) bindings[0], (LinkedTextView) bindings[2], (MaterialToolbar) bindings[4], (TextView) bindings[7]);
        // Clearing the tags drops the markers mapBindings used to find these views.
        offersView.setTag(null);
        contentLayout.setTag(null);
        linksText.setTag(null);
        _root.setTag(R.id.dataBinding, this);
        // Both listeners hold this binding as their callback, so clicks reach onOfferClicked and
        // onIndexSelected.
        clickListener = new PremiumOffersListener(this);
        textClickListener = new IndexSelectListener(this, 2);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Flags are snapshotted and cleared under the lock, so an offers emission during this pass
        // schedules another one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables
        PremiumViewModel premiumViewModelValue = viewModel;
        // Stays null when there is no view model or flow, and is then passed to setSkuDetails as
        // null.
        List premiumViewModelOffersGetValue = null;
        long computation = (dirtyFlags & 7L);
        if ((computation) != 0) {
            StateFlow<List<SkuDetails>> premiumViewModelOffers = (premiumViewModelValue) != null ? premiumViewModelValue.getOffers() : null;
            // Local field 0 follows the current offers flow and is re-registered whenever the view
            // model changes.
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, premiumViewModelOffers);
            if (premiumViewModelOffers != null) {
                premiumViewModelOffersGetValue = premiumViewModelOffers.getValue();
            }
        }
        // Callbacks are attached once, on the pass that invalidateAll starts.
        if ((dirtyFlags & 0x4L) != 0) {
            offersView.setOnOfferClicked(clickListener);
            linksText.setOnLinkClicked(textClickListener);
        }

        if (computation != 0) {
            offersView.setSkuDetails(premiumViewModelOffersGetValue);
        }
    }

    @Override
    public final void onOfferClicked(PremiumOffer offer) {
        PremiumViewModel vM = viewModel;
        // Nothing happens without a view model.
        if (vM != null) {
            vM.openOffer(offer);
        }
    }

    @Override
    public final void onIndexSelected(int index) {
        // Reads the view model at click time; with none, the selection is dropped.
        PremiumViewModel vM = viewModel;
        if (vM != null) {
            MutableSharedFlow<Uri> openUriEvents = vM.getUrlEvents();
            Uri uri;
            // Any id other than privacy or terms is ignored. The chosen Uri is emitted on the
            // view model's url events.
            if (index != R.id.privacy) {
                if (index != R.id.terms) {
                    return;
                }
                uri = vM.getTermsUri();
            } else {
                // The privacy link takes its Uri from getCpuUri.
                uri = vM.getCpuUri();
            }
            FlowsKt.emitInViewModel(openUriEvents, vM, uri);
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onOffersChanged((StateFlow<List<SkuDetails>>) object, fieldId);
        }
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 0x4, so the next pass attaches the callbacks and reads the
            // offers again.
            this.mDirtyFlags = 4;
        }
        this.requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Ignores variableId and routes every value through setViewModel, so both paths set bit
        // 0x2.
        setViewModel((PremiumViewModel) variable);
        return true;
    }

    @Override
    public final void setViewModel(PremiumViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Marks 0x1, so the next pass re-reads the offers list without reattaching callbacks.
     */
    private boolean onOffersChanged(StateFlow<List<SkuDetails>> premiumViewModelOffers, int fieldId) {
        // field id 0 means every property changed
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1;
                }
                return true;
            }
            default:
                return false;
        }
    }
}
