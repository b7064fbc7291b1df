/*
 * Base data binding for the step-by-step screen layout. Its pager and indicator fields are final
 * and set once in the constructor. mViewModel is written only through setViewModel, which a
 * concrete subclass must implement.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.enki.Enki750g.R;
import com.gardenor.food.recipe.timer.TimerViewModel;

/**
 * Binding for activity_step_by_step. It holds a ViewPager2 and the included timer popup, and its
 * mViewModel is a TimerViewModel.
 */
public abstract class ActivityStepByStepBinding extends ViewDataBinding {
  public final ViewPager2 pager;

  public final TimerPopupBinding2 indicator;

  public TimerViewModel mViewModel;

  public ActivityStepByStepBinding(Object _bindingComponent, View _root,
      ViewPager2 pager, TimerPopupBinding2 indicator) {
    // The 1 is the local field count given to ViewDataBinding: one slot for an observable whose
    // changes can trigger a rebind.
    super(_bindingComponent, _root, 1);
    this.pager = pager;
    this.indicator = indicator;
  }

  public abstract void setViewModel(TimerViewModel mViewModel);

  public static ActivityStepByStepBinding bind(View view) {
    return (ActivityStepByStepBinding) ViewDataBinding.bind(null, view, R.layout.activity_step_by_step);
  }
}
