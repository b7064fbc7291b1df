/*
 * Binds a UserRatingModel to a single RatingBar: the bar shows the model's rating average and
 * reports user ratings back. setVariable, invalidateAll and the average flow's callback set bits
 * in dirtyFlags and request a rebind. executeBindings clears those bits under the lock,
 * re-registers the flow in slot 0 and sets the rating. The class also acts as the bar's callback,
 * turning a chosen rating into a Rating passed to the model's view model.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBindingKtx;

import com.enki.Enki750g.R;
import com.gardenor.food.design.RatingBar;
import com.gardenor.food.model.Rating;

import app.recipe.items.UserRatingModel;
import app.ui.listeners2.RatingBarListener;

import kotlinx.coroutines.flow.StateFlow;

public final class RatingBinding extends RecipeUserRatingItemBinding implements RatingBarListener.RatingBarCallback {

    /**
     * Bit 1 means the rating flow changed, bit 2 a new model, bit 4 a full refresh; mask 7 covers
     * all three.
     */
    public long dirtyFlags;
    public final RatingBar ratingBar;
    public final RatingBarListener openRatingListener;

    public RatingBinding(DataBindingComponent bindingComponent, View root) {
        // One slot and no included layouts or id map, so index 0 holds the rating bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private RatingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(root, bindingComponent);
        this.dirtyFlags = -1L;
        this.ratingBar = (RatingBar) bindings[0];
        this.ratingBar.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Created once; attached only when bit 4 is set in executeBindings.
        this.openRatingListener = new RatingBarListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // The variableId is ignored; a value of another type throws ClassCastException.
        this.mRatingView = (UserRatingModel) variable;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(2);
        requestRebind();
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModelRatingAverage((StateFlow) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeModelRatingAverage(StateFlow<Double> modelRatingAverage, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        long             dirtyFlags          = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        UserRatingModel viewModel            = this.mRatingView;
        // Stays 0.0 when the model, its flow or the flow's value is null, and that 0.0 is what
        // setRating receives.
        double          doubleRatingAverage  = 0.0d;
        long            dirtyFlags2          = dirtyFlags & 7;
        if (dirtyFlags2 != 0) {
            StateFlow<Double> modelRatingAverage = null;
            if (viewModel != null) {
                modelRatingAverage = viewModel.getRatingAverage();
            }
            // Slot 0 must match case 0 in onFieldChange.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, modelRatingAverage);
            Double ratingAverage = null;
            if (modelRatingAverage != null) {
                ratingAverage = (Double) modelRatingAverage.getValue();
            }
            if (ratingAverage != null) {
                doubleRatingAverage = ratingAverage.doubleValue();
            }
        }
        // Only the full-refresh bit attaches the listener, so a new model does not reattach it.
        if ((dirtyFlags & 4) != 0) {
            this.ratingBar.setOnOpenRating(this.openRatingListener);
        }
        if ((dirtyFlags & 7) != 0) {
            this.ratingBar.setRating(doubleRatingAverage);
        }
    }

    @Override
    public final void onRatingChanged(int rating) {
        UserRatingModel viewModel = this.mRatingView;
        // Ignored while no model is set.
        if (viewModel != null) {
            // 0 maps to Rating.None and any other value to Rating.Value, so a rating of 4 becomes
            // Rating.Value(4).
            Rating ratingRating = rating == 0 ? Rating.None.INSTANCE : new Rating.Value(rating);
            viewModel.getViewModel().rateAndComment(ratingRating);
        }
    }
}
