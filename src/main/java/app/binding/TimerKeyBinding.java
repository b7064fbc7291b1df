/*
 * Base binding for one key of the timer keypad. It holds the MaterialButton and the TimerItem the
 * key shows. bind wraps a view that already exists, while inflate creates the
 * R.layout.item_timer_key view and its binding in one step.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.google.android.material.button.MaterialButton;
import com.gardenor.food.recipe.timer.config.TimerItem;

public abstract class TimerKeyBinding extends ViewDataBinding {

  public TimerItem viewModel;

  public static final int NO_ID = 0;

  public final MaterialButton button;

  public TimerKeyBinding(Object _bindingComponent, View _root,
      MaterialButton button) {
    super(_bindingComponent, _root, 0);
    this.button = button;
  }

  public static TimerKeyBinding bind(View view) {
    return (TimerKeyBinding) ViewDataBinding.bind(null, view, R.layout.item_timer_key);
  }

  public static TimerKeyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root straight away or only uses
    // root for its layout parameters.
    return ViewDataBinding.<TimerKeyBinding>inflateInternal(inflater, R.layout.item_timer_key, root, attachToRoot, null);
  }
}
