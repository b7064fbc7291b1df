/*
 * Binds a layout whose root view is itself a CheckBox, with no child lookups, so one view backs
 * the whole binding.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CheckBoxBinding implements ViewBinding {

    @NonNull
    public final CheckBox root;

    @NonNull
    public final CheckBox checkBox;

    public CheckBoxBinding(@NonNull CheckBox root,
                           @NonNull CheckBox checkBox) {
        this.root = root;
        this.checkBox = checkBox;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static CheckBoxBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        
        // Any other root type fails this cast with ClassCastException; the cast is the only check
        // on the layout's shape.
        CheckBox rootView2 = (CheckBox) rootView;


        // Both fields end up holding the same CheckBox instance, so either can be used
        // interchangeably.
        return new CheckBoxBinding(rootView2, rootView2);
    }

}
