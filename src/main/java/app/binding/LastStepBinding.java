/*
 * Declares the data binding for fragment_last_step: a step image, an icon, a title, a rating bar
 * and a next button, with a constraint Flow helper. A LastStepViewModel is supplied through the
 * abstract setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.google.android.material.button.MaterialButton;
import com.gardenor.food.design.DesignImageView;
import com.gardenor.food.design.RatingBar;
import com.gardenor.food.recipe.step.LastStepViewModel;

public abstract class LastStepBinding extends ViewDataBinding {
  public LastStepViewModel mViewModel;

  public final Flow flowView;

  public final DesignImageView stepImage;

  public final ImageView icon;

  public final MaterialButton nextButton;

  public final TextView titleView;

  public final RatingBar ratingBar;

  public static LastStepBinding bind(View view) {
    // The cast throws ClassCastException when bind returns a binding of another type for this view.
    return (LastStepBinding) ViewDataBinding.bind(null, view, R.layout.fragment_last_step);
  }

  public LastStepBinding(Object _bindingComponent, View _root, Flow flowView,
      DesignImageView stepImage, ImageView icon, MaterialButton nextButton, TextView titleView,
      RatingBar ratingBar) {
    // Reserves one observable-field slot for a subclass.
    super(_bindingComponent, _root, 1);
    this.flowView = flowView;
    this.stepImage = stepImage;
    this.icon = icon;
    this.nextButton = nextButton;
    this.titleView = titleView;
    this.ratingBar = ratingBar;
  }

  /**
   * Left abstract, so any instance comes from a concrete subclass that defines how the model is
   * applied.
   */
  public abstract void setViewModel(LastStepViewModel viewModel);
}
