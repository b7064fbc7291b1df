/*
 * Abstract binding for the timer configuration screen, exposing its cancel and save buttons, timer
 * list, hours, minutes and seconds amount views, divider and root. Callers obtain it through bind
 * on an existing view or through inflate, and a concrete subclass must implement setViewModel.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.enki.Enki750g.R;
import com.gardenor.food.recipe.timer.config.TimerAmountView;
import com.gardenor.food.recipe.timer.config.TimerConfigurationViewModel;

public abstract class TimerConfigurationBinding2 extends ViewDataBinding {
  /**
   * Assigned in a static block rather than at declaration, so it is not a compile-time constant
   * and other classes read it at run time instead of inlining 0.
   */
  public static final int DEFAULT_VALUE;

  public final Button cancelButton;

  public final Button saveButton;

  public final RecyclerView timerList;

  public final TimerAmountView hoursAmount;

  public final TimerAmountView minutesAmount;

  public final TimerAmountView secondsAmount;

  public final View divider;

  public final ConstraintLayout root;

  public TimerConfigurationViewModel mViewModel;

  static {
    DEFAULT_VALUE = 0;
  }

  /**
   * Parameter order matters: the two Buttons and the three TimerAmountViews share types, so a swap
   * compiles but wires hours, minutes or seconds to the wrong view.
   */
  public TimerConfigurationBinding2(Object _bindingComponent, View _root,
      Button cancelButton, Button saveButton, RecyclerView timerList,
      TimerAmountView hoursAmount, TimerAmountView minutesAmount, TimerAmountView secondsAmount,
      View divider, ConstraintLayout root) {
    // Four slots are reserved for observable local fields whose changes can trigger a rebind.
    super(_bindingComponent, _root, 4);
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
    this.timerList = timerList;
    this.hoursAmount = hoursAmount;
    this.minutesAmount = minutesAmount;
    this.secondsAmount = secondsAmount;
    this.divider = divider;
    this.root = root;
  }

  public abstract void setViewModel(TimerConfigurationViewModel viewModel);

  public static TimerConfigurationBinding2 bind(View view) {
    return (TimerConfigurationBinding2) ViewDataBinding.bind(null, view, R.layout.fragment_timer_configuration);
  }

  /**
   * Inflates the layout into root with the default binding component; when attachToRoot is false
   * the view is created but not added to root.
   */
  public static TimerConfigurationBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<TimerConfigurationBinding2>inflateInternal(inflater, R.layout.fragment_timer_configuration, root, attachToRoot, null);
  }
}
