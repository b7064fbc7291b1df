/*
 * Abstract binding for one recipe step page, exposing its navigation buttons, hero and step
 * images, description, timeline indicators, counter and layout root. A concrete subclass must
 * implement setViewModel to hold the StepViewModel that these views display.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.design.DesignImageView;
import com.gardenor.food.design.ScrollableTextView;
import com.gardenor.food.design.timeline.TimelineIndicatorsView;
import com.gardenor.food.recipe.step.StepViewModel;

public abstract class StepBinding extends ViewDataBinding {
  public final Space spacer;

  public final ImageView heroImage;

  public final Button backButton;

  public final Button nextButton;

  public final Button doneButton;

  public final ScrollableTextView description;

  public final DesignImageView image;

  public final TimelineIndicatorsView timeline;

  public final ConstraintLayout root;

  public final TextView counter;

  public StepViewModel mViewModel;

  /**
   * Parameter order matters: backButton, nextButton and doneButton are all Buttons, so passing
   * them in another order compiles but swaps their roles.
   */
  public StepBinding(Object _bindingComponent, View _root, Space spacer,
      ImageView heroImage, Button backButton, Button nextButton, Button doneButton,
      ScrollableTextView description, DesignImageView image, TimelineIndicatorsView timeline,
      ConstraintLayout root, TextView counter) {
    // One slot is reserved for an observable local field whose changes can trigger a rebind.
    super(_bindingComponent, _root, 1);
    this.spacer = spacer;
    this.heroImage = heroImage;
    this.backButton = backButton;
    this.nextButton = nextButton;
    this.doneButton = doneButton;
    this.description = description;
    this.image = image;
    this.timeline = timeline;
    this.root = root;
    this.counter = counter;
  }

  public abstract void setViewModel(StepViewModel mViewModel);

  public static StepBinding bind(View view) {
    // Returns the binding attached to view for this layout; the cast fails if the view was bound
    // to another layout's binding.
    return (StepBinding) ViewDataBinding.bind(null, view, R.layout.fragment_step);
  }
}
