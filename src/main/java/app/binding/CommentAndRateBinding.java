/*
 * Binds the comment-and-rate screen to a CommentAndRateViewModel. Four state flows (in progress,
 * rating, has rating, comment text) drive the submit button, the comment field, the rating bar and
 * a progress indicator. Two inverse listeners write the user's edits back into the rating and
 * comment flows. Each flow is registered under local id 0 to 3, and onFieldChange turns an
 * emission into dirty bit 0x1, 0x2, 0x4 or 0x8. executeBindings then refreshes only the views that
 * depend on the set bits. Bit 0x10 marks a new view model and 0x20 a full invalidation, and
 * tapping submit starts the send through onItemClick.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import app.adapters.FlowsKt;
import app.ui.ext.ViewExtensionsKt;
import app.ui.listeners2.IndexedClickListener;
import com.enki.Enki750g.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.gardenor.food.auth.actions.AuthentifiedAction;
import com.gardenor.food.design.RatingBar;
import com.gardenor.food.recipe.comment.CommentAndRateViewModel;
import com.gardenor.food.tagging.source.LoginSource;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public final class CommentAndRateBinding extends ActivityRateAndCommentBinding implements IndexedClickListener.IndexedClickCallback {
    /**
     * Gives the toolbar, which carries no binding tag, slot 5 of the array that mapBindings fills,
     * so the constructor can reach it by index.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags = -1;

    public final CircularProgressIndicator mboundView1;

    public final IndexedClickListener mCallback4;

    // the base binding's views under the names this binding reads them by
    private final Button submitButton;
    private final EditText commentField;
    private final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.toolbar, 5);
    }

    public CommentAndRateBinding(DataBindingComponent binding, View view) {
        // Six slots: 0 root layout, 1 rating bar, 2 comment field, 3 submit button, 4 progress
        // indicator, 5 toolbar.
        this(binding, view, ViewDataBinding.mapBindings(binding, view, 6, null, sViewsWithIds));
    }

    private CommentAndRateBinding(DataBindingComponent binding, View view, Object[] objArr) {
        super(binding, view, (Button) objArr[3], (EditText) objArr[2], (RatingBar) objArr[1], (ConstraintLayout) objArr[0], (MaterialToolbar) objArr[5]);
        this.submitButton = acceptButton;
        this.commentField = feedback;
        this.rootLayout = rateAndCommentRoot;

        this.submitButton.setTag(null);
        this.commentField.setTag(null);
        this.mboundView1 = (CircularProgressIndicator) objArr[4];
        this.mboundView1.setTag(null);
        this.ratingBar.setTag(null);
        this.rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.mCallback4 = new IndexedClickListener(this, 1);
        // Sets only bit 0x20, but every mask in executeBindings includes 0x20, so the first pass
        // refreshes every view and attaches all listeners.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        boolean enabledFlow = false;
        double ratingFlow2 = 0.0;
        Boolean inProgress = null;
        String commentTextNN = null;
        Double ratingFlow = null;
        boolean z2 = false;
        boolean hasRating = false;
        StateFlow<Boolean> hasRatingFlow = null;
        String commentText = null;
        MutableStateFlow<String> commentTextFlow = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final CommentAndRateViewModel viewModel = this.viewModel;
        // 0x3f is the union of all six bits. Each group below tests its own flow bit together with
        // 0x10 and 0x20, so a new view model re-reads and re-registers all four flows.
        if ((0x3fL & dirtyFlags) != 0) {
            if ((0x31L & dirtyFlags) != 0) {
                MutableStateFlow<Boolean> inProgressFlow = null;

                if (viewModel != null) {
                    inProgressFlow = viewModel.getInProgress();
                }
                // onFieldChange maps registration id 0 back to bit 0x1. Ids 1 to 3 below pair with 0x2, 0x4
                // and 0x8 in the same way.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, inProgressFlow);
                if (inProgressFlow != null) {
                    inProgress = inProgressFlow.getValue();
                }

                // safeUnbox turns a null value into false, so a missing view model or flow counts
                // as not in progress.
                enabledFlow = ViewDataBinding.safeUnbox(inProgress);
                if ((dirtyFlags & 0x31L) != 0) {
                    if (enabledFlow) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
                // While a send is in progress the button text is cleared; otherwise the button
                // shows the send label from resources.
                if (enabledFlow) {
                    commentTextNN = null;
                } else {
                    commentTextNN = this.submitButton.getResources().getString(R.string.comment_send_button);
                }
                // Despite its name this is just the inverse of the in-progress value. It enables
                // the comment field and rating bar only while nothing is being sent.
                hasRating = ViewDataBinding.safeUnbox(!enabledFlow);
            }
            if ((dirtyFlags & 0x32L) != 0) {
                MutableStateFlow<Double> ratingFlow3 = null;

                if (viewModel != null) {
                    ratingFlow3 = viewModel.getRatingFlow();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, ratingFlow3);
                if (ratingFlow3 != null) {
                    ratingFlow = ratingFlow3.getValue();
                }

                // A null rating leaves ratingFlow2 at 0.0, so the bar is reset to zero.
                if (ratingFlow != null) {
                    ratingFlow2 = ratingFlow.doubleValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    hasRatingFlow = viewModel.getHasRating();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, hasRatingFlow);

                // The submit button's enabled state follows the view model's has-rating flow, not
                // the in-progress flow, and a null value reads as false.
                z2 = ViewDataBinding.safeUnbox(hasRatingFlow != null ? hasRatingFlow.getValue() : null);
            }
            if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    commentTextFlow = viewModel.getCommentFlow();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, commentTextFlow);

                if (commentTextFlow != null) {
                    commentText = commentTextFlow.getValue();
                }
            }

        }
        if ((0x34L & dirtyFlags) != 0) {
            ViewExtensionsKt.setEnabledIfChanged(this.submitButton, z2);
        }
        // The click callback and both inverse listeners are fixed objects, so they are attached
        // only on a full invalidation. The text watcher's last argument makes every edit call
        // commentTextListener.
        if ((0x20L & dirtyFlags) != 0) {
            this.submitButton.setOnClickListener(mCallback4);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.commentField, null, null, null, this.commentTextListener);
            this.ratingBar.setRatingInverseBindingListener(this.ratingListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // Example: with in progress true the button text is cleared, the field and rating bar
            // are disabled and the indicator is shown. With false, the button shows the send
            // label, both inputs are enabled and the indicator is hidden.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.submitButton, commentTextNN);
            ViewExtensionsKt.setEnabledIfChanged(this.commentField, hasRating);
            ViewExtensionsKt.setVisibleIfChanged(this.mboundView1, enabledFlow);
            ViewExtensionsKt.setEnabledIfChanged(this.ratingBar, hasRating);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // TextViewBindingAdapter.setText skips the update when the text is unchanged. This
            // keeps the cursor in place when an edit the user typed flows back through the comment
            // flow.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.commentField, commentText);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // Writing the rating back after ratingListener has already pushed it to the flow sets
            // the bar to the value it already holds.
            this.ratingBar.setRating(ratingFlow2);
        }
    }

    @Override
    public final void onItemClick(int position) {
        CommentAndRateViewModel viewModel = this.viewModel;

        boolean z = (viewModel != null);
        if (z) {
            MutableStateFlow inProgressFlow = viewModel.getInProgress();
            // Guards against a double submit: once inProgress is true, further taps do nothing
            // until the view model clears it.
            if (!((Boolean) inProgressFlow.getValue()).booleanValue()) {
                inProgressFlow.setValue(Boolean.TRUE);
                // The rating is truncated to an int, so 3.9 becomes 3. The current comment text is
                // sent as it is, together with the recipe id and LoginSource.COMMENTS.
                FlowsKt.emitInViewModel(viewModel.getCommentAndRateEvents(), viewModel, new AuthentifiedAction.CommentAndRate(viewModel.getRecipeId(), (int) ((Number) viewModel.getRatingFlow().getValue()).doubleValue(), (String) viewModel.getCommentFlow().getValue(), LoginSource.COMMENTS));
            }
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        MutableStateFlow<String> commentTextFlow;
        StateFlow<Boolean> hasRatingFlow;
        MutableStateFlow<Double> ratingFlow;
        MutableStateFlow<Boolean> inProgressFlow;
        // localFieldId is the registration id used in executeBindings, and fieldId 0 means the
        // flow's value changed. Returning true tells the base class to schedule a rebind; any
        // other id returns false and is ignored.
        switch (localFieldId) {
            case 0:
                inProgressFlow = (MutableStateFlow) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags = (mDirtyFlags | 0x1L);
                    }
                    return true;
                }
                return false;
            case 1:
                ratingFlow = (MutableStateFlow) object;
                return onChangeRatingFlow(fieldId);
            case 2:
                hasRatingFlow = (StateFlow) object;
                return onChangeHasRating(fieldId);
            case 3:
                commentTextFlow = (MutableStateFlow) object;
                return onChangeCommentText(fieldId);
            default:
                return false;
        }
    }

    public final boolean onChangeHasRating(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags = (mDirtyFlags | 0x4L);
                }
                return true;
            default:
                return false;
        }
    }

    public final boolean onChangeCommentText(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags = (mDirtyFlags | 0x8L);
                }
                return true;
            default:
                return false;
        }
    }

    public final boolean onChangeRatingFlow(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags = (mDirtyFlags | 0x2L);
                }
                return true;
            default:
                return false;
        }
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
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object object) {
        setViewModel((CommentAndRateViewModel) object);
        return true;
    }

    @Override
    public final void setViewModel(CommentAndRateViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x10 alone re-reads all four flows, because each flow mask includes it, but it
            // does not re-attach the click and text listeners.
            mDirtyFlags = (mDirtyFlags | 0x10L);
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    /**
     * Copies the field's current text into the comment flow on every edit. It does nothing while
     * no view model is bound.
     */
    public final InverseBindingListener commentTextListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // Inverse of commentField, viewModel.getCommentFlow()
            final String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(commentField);
            CommentAndRateViewModel viewModel = CommentAndRateBinding.this.viewModel;
            if ((viewModel != null) && (viewModel.getCommentFlow() != null)) {
                viewModel.getCommentFlow().setValue(callbackArg_0);
            }
        }
    };
    /**
     * Copies the bar's rating into the rating flow. The flow's emission then sets bit 0x2 through
     * onChangeRatingFlow.
     */
    public final InverseBindingListener ratingListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // Inverse of ratingBar, viewModel.getRatingFlow()
            final double callbackArg_0 = ratingBar.getRating();
            CommentAndRateViewModel viewModel = CommentAndRateBinding.this.viewModel;
            if ((viewModel != null) && (viewModel.getRatingFlow() != null)) {
                viewModel.getRatingFlow().setValue(callbackArg_0);
            }
        }
    };
}
