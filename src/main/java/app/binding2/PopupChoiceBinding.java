/*
 * Binding for one popup choice row, holding its TextView and the ChoiceItem applied through
 * setItem.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.player5.ChoiceItem;

import com.enki.Enki750g.R;

public abstract class PopupChoiceBinding extends ViewDataBinding {
  public ChoiceItem item;

  public final TextView choiceText;

  public static PopupChoiceBinding bind(final View view) {
    return (PopupChoiceBinding) bind(null, view, R.layout.popup_choice);
  }

  public PopupChoiceBinding(Object component, View root, TextView choiceText) {
    // One observable field is tracked by the base class.
    super(component, root, 1);
    this.choiceText = choiceText;
  }

  public abstract void setItem(ChoiceItem item);
}
