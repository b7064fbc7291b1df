/*
 * Binding for the choice fragment layout. It holds the cancel, message and title text views and
 * the layout that holds the choices, plus the ChoiceViewModel that subclasses apply through
 * setViewModel. bind attaches it to a view already inflated from that layout.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.player5.ChoiceViewModel;

import com.enki.Enki750g.R;

public abstract class ChoiceFragmentBinding extends ViewDataBinding {
  public static final int NO_ID;

  public ChoiceViewModel viewModel;

  public final TextView cancelText;

  public final TextView messageText;

  public final LinearLayout choicesLayout;

  public final TextView titleText;

  static {
    NO_ID = 0;
  }

  public static ChoiceFragmentBinding bind(final View view) {
    return (ChoiceFragmentBinding) bind(null, view, R.layout.choice_fragment);
  }

  public ChoiceFragmentBinding(Object component, View root, TextView cancelText, TextView messageText,
      LinearLayout choicesLayout, TextView titleText) {
    // Passes 0 as the count of observable fields the base class tracks.
    super(component, root, 0);
    this.cancelText = cancelText;
    this.messageText = messageText;
    this.choicesLayout = choicesLayout;
    this.titleText = titleText;
  }

  public abstract void setViewModel(ChoiceViewModel viewModel);
}
