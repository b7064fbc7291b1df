package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

import app.player5.ChoiceItem;

import com.enki.Enki750g.R;

/**
 * Base binding for popup_choice. Its variable is a ChoiceItem named item, set through setItem.
 */
public abstract class PopupChoiceBinding extends ViewDataBinding {
  public ChoiceItem item;

  public final TextView choiceText;

  public static PopupChoiceBinding bind(final View view) {
    // Touches the binding mapper so its class is initialized before binding
    DataBinderMapperImpl mapper = androidx.databinding.g_2.a;
    // The cast throws ClassCastException for a view bound to another layout.
    return (PopupChoiceBinding) W(R.layout.popup_choice, view, null);
  }

  public PopupChoiceBinding(Object component, View root, TextView choiceText) {
    super(1, root, component);
    this.choiceText = choiceText;
  }

  public abstract void setItem(ChoiceItem item);
}
