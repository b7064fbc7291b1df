/*
 * Binds one yes/no poll question. executeBindings shows the choice's value as the title and, on an
 * invalidateAll pass, attaches three IndexedClickListeners whose ids route clicks through
 * onItemClick to the choice's listener. setVariable stores the choice and sets dirty bit 1, and
 * invalidateAll sets bit 2. dirtyFlags is read and written under the object's lock.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.google.android.material.card.MaterialCardView;
import app.ui.listeners2.IndexedClickListener;
import poll.BooleanStepHolder;

public final class ItemPollChoiceBindingImpl extends ItemPollChoiceBinding implements IndexedClickListener.IndexedClickCallback {

    public long dirtyFlags = -1L;

    public final IndexedClickListener firstClickHandler;
    public final Button noButton;
    public final ImageView image;
    public final IndexedClickListener secondClickHandler;
    public final IndexedClickListener thirdClickHandler;
    public final TextView title;
    public final Button yesButton;

    public ItemPollChoiceBindingImpl(androidx.databinding.DataBindingComponent dataBindingComponent, View view) {
        // Five slots and no ID table: 0 is the MaterialCardView root, 1 the image, 2 the title, 3
        // yesButton and 4 noButton.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, null, null));
    }

    private ItemPollChoiceBindingImpl(androidx.databinding.DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(view, dataBindingComponent);
        ((MaterialCardView) bindings[0]).setTag(null);
        ImageView imageView = (ImageView) bindings[1];
        this.image = imageView;
        imageView.setTag(null);
        TextView textView = (TextView) bindings[2];
        this.title = textView;
        textView.setTag(null);
        Button button = (Button) bindings[3];
        this.yesButton = button;
        button.setTag(null);
        Button button2 = (Button) bindings[4];
        this.noButton = button2;
        button2.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // These ids decide the action: yesButton gets id 2, noButton id 3 and image id 1.
        // onItemClick maps them to onPollChoice(true), onPollChoice(false) and closePoll.
        this.firstClickHandler = new IndexedClickListener(this, 2);
        this.secondClickHandler = new IndexedClickListener(this, 3);
        this.thirdClickHandler = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BooleanStepHolder booleanStepHolder = this.choice;
        String titleText = null;
        // Bit 1 or bit 2 refreshes the title, and a null choice leaves titleText null, which
        // clears it.
        if (((dirty & 3) != 0) && booleanStepHolder != null) {
            titleText = booleanStepHolder.getValue();
        }
        // Listeners are attached only when bit 2 is set, which the constructor's invalidateAll
        // ensures for the first pass.
        if ((dirty & 2) != 0) {
            this.image.setOnClickListener(this.thirdClickHandler);
            this.yesButton.setOnClickListener(this.firstClickHandler);
            this.noButton.setOnClickListener(this.secondClickHandler);
        }
        if ((dirty & 3) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, titleText);
        }
    }

    @Override
    public void onItemClick(int sourceId) {
        boolean hasChoice = false;
        // For example, a noButton click arrives as id 3, passes the first two checks and calls
        // onPollChoice(false). A click while choice is null, or an id other than 1 to 3, does
        // nothing.
        if (sourceId != 1) {
            if (sourceId != 2) {
                if (sourceId == 3 && this.choice != null) {
                    hasChoice = true;
                }
                if (hasChoice) {
                    this.choice.getListener().onPollChoice(false);
                    return;
                }
                return;
            }
            if (this.choice != null) {
                hasChoice = true;
            }
            if (hasChoice) {
                this.choice.getListener().onPollChoice(true);
                return;
            }
            return;
        }
        if (this.choice != null) {
            hasChoice = true;
        }
        if (hasChoice) {
            this.choice.getListener().closePoll();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variableId is taken as the choice. Clicks read this field at click time, while the
        // title waits for the rebind requested here.
        this.choice = (BooleanStepHolder) variable;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        requestRebind();
        return true;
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
        return false;
    }
}
