package com.gardenor.food.recipe.step;

import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import shared.app.core.databinding.ViewStepIndicatorBinding;
import shared.app.core.util.FlowUtils;

import com.enki.Enki750g.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Step marker that shows either its number or an icon, and keeps its state across configuration
 * changes through SavedState.
 */
public final class StepIndicatorView extends ConstraintLayout {
    public final ViewStepIndicatorBinding binding;
    public boolean isCompleted;

    public boolean isCurrent;

    public boolean isDisabled;

    public int stepNumber;

    public static final class SavedState extends BaseSavedState {
        public static final Companion Companion = new Companion(null);
        public static final ClassLoaderCreator<SavedState> CREATOR = new ClassLoaderCreator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }

            @Override
            public SavedState createFromParcel(Parcel source, ClassLoader loader) {
                // The constructor taking a class loader is only available from API 24 on
                if (Build.VERSION.SDK_INT >= 24) {
                    return new SavedState(source, loader);
                }
                return new SavedState(source);
            }
        };
        public boolean isCompleted;
        public boolean isCurrent;
        public boolean isDisabled;
        /**
         * Defaults to 1, like the view's own stepNumber, so a state built only from a super state
         * still shows step 1.
         */
        public int stepNumber = 1;

        public static final class Companion {
            public Companion(DefaultConstructorMarker $constructor_marker) {
            }
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Read order must match writeToParcel: three booleans, then the step number. Changing one
         * side means changing both constructors too.
         */
        public SavedState(Parcel source) {
            super(source);
            this.isCompleted = FlowUtils.readBoolean(source);
            this.isCurrent = FlowUtils.readBoolean(source);
            this.isDisabled = FlowUtils.readBoolean(source);
            this.stepNumber = source.readInt();
        }

        public SavedState(Parcel source, ClassLoader loader) {
            super(source, loader);
            this.isCompleted = FlowUtils.readBoolean(source);
            this.isCurrent = FlowUtils.readBoolean(source);
            this.isDisabled = FlowUtils.readBoolean(source);
            this.stepNumber = source.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Superclass state is written first because both Parcel constructors let the
            // superclass read before these fields.
            super.writeToParcel(out, flags);
            FlowUtils.writeBoolean(out, this.isCompleted);
            FlowUtils.writeBoolean(out, this.isCurrent);
            FlowUtils.writeBoolean(out, this.isDisabled);
            out.writeInt(this.stepNumber);
        }
    }

    public StepIndicatorView(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask) {
        // Bit 4 of the mask means no style attribute was given
        super(context, attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
        // Numbering starts at 1 until setState is called.
        this.stepNumber = 1;
        LayoutInflater.from(context).inflate(R.layout.view_step_indicator, this);
        ViewStepIndicatorBinding viewBinding = ViewStepIndicatorBinding.bind(this);
        this.binding = viewBinding;
        // Brings the inflated children in line with the default state: number shown, no icon.
        updateViews();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State of another type goes to the superclass unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        // The superclass receives only its own wrapped state, never this SavedState.
        super.onRestoreInstanceState(savedState.getSuperState());
        setState(savedState.stepNumber, savedState.isCompleted, savedState.isCurrent, savedState.isDisabled);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState superState = new SavedState(super.onSaveInstanceState());
        superState.isCompleted = this.isCompleted;
        superState.isCurrent = this.isCurrent;
        superState.isDisabled = this.isDisabled;
        superState.stepNumber = this.stepNumber;
        return superState;
    }

    /**
     * Replaces all four fields and then redraws once, so the children never show a mix of old and
     * new values.
     */
    public final void setState(int stepNumber, boolean isCompleted, boolean isCurrent, boolean isDisabled) {
        this.stepNumber = stepNumber;
        this.isCompleted = isCompleted;
        this.isCurrent = isCurrent;
        this.isDisabled = isDisabled;
        updateViews();
    }

    public final void updateViews() {
        boolean z = false;
        // 4 is INVISIBLE and 0 is VISIBLE. The hidden number still takes up its space, so the
        // marker keeps its size when the icon covers it.
        this.binding.text.setVisibility(this.isCompleted || this.isCurrent ? 4 : 0);
        View imageView = this.binding.image;
        if (this.isCompleted || this.isCurrent) {
            z = true;
        }
        // 8 is GONE, so the image takes no space unless the step is completed or current.
        imageView.setVisibility(z ? 0 : 8);
        // Activated state is cleared on both children only for disabled steps.
        this.binding.text.setActivated(!this.isDisabled);
        this.binding.image.setActivated(!this.isDisabled);
        this.binding.text.setText(String.valueOf(this.stepNumber));
        if (this.isCompleted || this.isCurrent) {
            // Completed wins over current, so a step that is both shows the check icon.
            this.binding.image.setImageResource(this.isCompleted ? R.drawable.ic_check_indicator : R.drawable.ic_finish_indicator);
        } else {
            // Clearing the drawable leaves no icon from an earlier state.
            this.binding.image.setImageDrawable(null);
        }
    }
}
