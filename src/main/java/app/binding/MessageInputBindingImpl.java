/*
 * Drives a poll's free-text answer card from a PollTextHolder. executeBindings collects the
 * holder's answer StateFlow, pushes its text into the edit field and recomputes whether submit is
 * enabled. Typing flows back through InputTextListener into the same StateFlow, closing the loop.
 * The close icon and the submit button share onItemClick, told apart by the index each
 * IndexedClickListener was built with, and both report to the holder's listener.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.google.android.material.card.MaterialCardView;

import app.ui.ext.ViewExtensionsKt;
import app.ui.listeners2.IndexedClickListener;
import kotlinx.coroutines.flow.MutableStateFlow;
import poll.ListenerHolder;
import poll.PollTextHolder;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binds a poll text answer: an edit field two-way bound to holder.answer, a submit button that is
 * enabled only for non-empty text, and a close icon. Dirty bits: 0x1 means the answer flow
 * changed, 0x2 a new holder, and 0x4 the first bind. 0x8 and 0x10 are set inside executeBindings to record
 * whether the answer was null.
 */
public final class MessageInputBindingImpl extends ItemPollEmailBinding implements IndexedClickListener.IndexedClickCallback {

    // views
    public final EditText mboundView1;

    public final Button mboundView3;
    public final ImageView mboundView4;
    // listeners
    public final IndexedClickListener message_holder;
    public final IndexedClickListener message_holder1;
    public final MessageInputBindingImpl.InputTextListener inputTextListener = new InputTextListener();
    // invalidate flag
    public long mDirtyFlags = -1L;

    public MessageInputBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 4, null, null));
    }

    private MessageInputBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        super(_root, _bindingComponent);
        ((MaterialCardView) bindings[0]).setTag(null);
        // mapBindings fills four slots: 0 the card root, 1 the close icon, 2 the edit field and 3
        // the submit button.
        mboundView4 = (ImageView) bindings[1];
        mboundView4.setTag(null);
        mboundView1 = (EditText) bindings[2];
        mboundView1.setTag(null);
        mboundView3 = (Button) bindings[3];
        mboundView3.setTag(null);
        _root.setTag(R.id.dataBinding, this);
        // Index 2 (message_holder) goes to the submit button and index 1 to the close icon;
        // onItemClick branches on these numbers.
        this.message_holder = new IndexedClickListener(this, 2);
        this.message_holder1 = new IndexedClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PollTextHolder holder = this.viewModel;
        boolean hasText = true;
        boolean message_textValueJavaLangObjectNullInt0 = false;
        String message_textValue = null;

        long dirty5 = (dirtyFlags & 7L);
        boolean message_textValueJavaLangObjectNull;

        if (dirty5 != 0) {
            MutableStateFlow<String> answer;
            if (holder != null) {
                answer = holder.getAnswerFlow();
            } else {
                answer = null;
            }
            // Registers local field 0 on the current answer flow. With no holder, the flow is null
            // and the registration is dropped.
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, answer);
            if (answer != null) {
                message_textValue = answer.getValue();
            }

            // True for non-null text.
            message_textValueJavaLangObjectNull = (message_textValue) != null;
            if ((dirty5) != 0) {
                if (message_textValueJavaLangObjectNull) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }
        } else {
            message_textValueJavaLangObjectNull = false;
        }

        // hasText stays true only for non-null, non-empty text. For "", the length is 0, and null
        // text lacks 0x10, so both give false; "hi" keeps it true.
        if ((dirtyFlags & 0x10L) == 0 || (message_textValue != null ? message_textValue.length() : 0) <= 0) {
            hasText = false;
        }
        long dirty7 = dirtyFlags & 7L;
        // The button flag starts false and takes hasText only when the text is non-null, so a null
        // or empty answer disables submit.
        if (dirty7 != 0 && message_textValueJavaLangObjectNull) {
            message_textValueJavaLangObjectNullInt0 = hasText;
        }
        // On the first bind only, the close icon and submit get their click listeners, and the
        // text watcher's after-change hook calls InputTextListener.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView4.setOnClickListener(message_holder1);
            TextViewBindingAdapter.setTextWatcher(this.mboundView1, null, null, null, this.inputTextListener);
            this.mboundView3.setOnClickListener(message_holder);
        }
        if (dirty7 != 0) {
            // TextViewBindingAdapter.setText returns early when the field already holds the same
            // characters, so echoing typed text back from the flow leaves the cursor in place.
            TextViewBindingAdapter.setText(this.mboundView1, message_textValue);
            ViewExtensionsKt.setEnabledIfChanged(this.mboundView3, message_textValueJavaLangObjectNullInt0);
        }
    }

    @Override
    public final void onItemClick(int i) {
        // Index 1 closes the poll, index 2 submits, and any other index does nothing.
        if (i != 1) {
            if (i == 2) {
                PollTextHolder holder = this.viewModel;
                if (holder != null) {
                    // Submission reads the flow at click time and is skipped while the answer is
                    // null; an empty string is still passed on.
                    String message_textValue = holder.getAnswerFlow().getValue();
                    if ((message_textValue) != null) {
                        holder.getListener().onPollEmailSubmitted(message_textValue);
                    }
                }
            }
        } else {
            ListenerHolder holder = this.viewModel;
            if (holder != null) {
                holder.getListener().closePoll();
            }
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onAnswerChanged((MutableStateFlow<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Ignores variableId and casts any value to PollTextHolder; bit 0x2 and requestRebind
        // schedule the next pass.
        this.viewModel = (PollTextHolder) variable;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
        return true;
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
            // Replaces all bits with 0x4, so the next pass reattaches listeners and recomputes the
            // text and button state.
            this.mDirtyFlags = 4;
        }
        this.requestRebind();
    }

    /**
     * Marks 0x1, so the next pass re-reads the text and button state without reattaching
     * listeners.
     */
    private boolean onAnswerChanged(MutableStateFlow<String> answer, int fieldId) {
        // field id 0 means every property changed
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs after each text change; the edited text is dropped when there is no holder or no flow.
     */
    private class InputTextListener implements androidx.databinding.InverseBindingListener {

        @Override
        public final void onChange() {
            // Inverse of the answer binding: copies the edited text back into the holder
            String text = TextViewBindingAdapter.getTextString(mboundView1);
            PollTextHolder holder = viewModel;
            if (holder != null) {
                MutableStateFlow<String> answer = holder.getAnswerFlow();
                if (answer != null) {
                    answer.setValue(text);
                }
            }
        }
    }
}
