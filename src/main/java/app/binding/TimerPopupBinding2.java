/*
 * Abstract data binding for the timer popup that fixes the close and play buttons, the controls
 * layout and the timer text at construction, leaving setViewModel to a subclass. bind casts the
 * framework's binding for R.layout.timer_popup.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.recipe.full.TimerTextView;
import com.gardenor.food.recipe.timer.TimerViewModel;

public abstract class TimerPopupBinding2 extends ViewDataBinding {

    public TimerViewModel viewModel;

    public final ImageView closeButton;
    public final ImageView playButton;
    public final LinearLayout controls;
    public final TimerTextView timerText;

    public static TimerPopupBinding2 bind(View view) {
        return (TimerPopupBinding2) ViewDataBinding.bind(null, view, R.layout.timer_popup);
    }

    public TimerPopupBinding2(Object bindingComponent, View view, ImageView closeButton, ImageView playButton, LinearLayout controls, TimerTextView timerText) {
        // Reserves three observed-field slots, local ids 0 to 2, for the subclass.
        super(bindingComponent, view, 3);
        this.closeButton = closeButton;
        this.playButton = playButton;
        this.controls = controls;
        this.timerText = timerText;
    }

    public abstract void setViewModel(TimerViewModel value);
}
