/*
 * Binding base for a single title row holding one text view and the string it shows.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;

public abstract class ItemTitleBinding extends ViewDataBinding {

    public final TextView titleView;
    /**
     * Written by the implementation's setVariable, then copied to titleView on rebind.
     */
    public String title;

    public ItemTitleBinding(Object _bindingComponent, View _root, TextView titleView) {
        super(_bindingComponent, _root, 0);
        this.titleView = titleView;
    }

    public static ItemTitleBinding bind(View _root) {
        return (ItemTitleBinding) bind(null, _root, R.layout.item_title);
    }
}
