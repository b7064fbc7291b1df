/*
 * Binding base for the variables_container layout: bind() passes that layout id and the view to
 * ViewDataBinding.W and casts the result to this type.
 */
package ui.variables;

import android.view.View;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;

public abstract class VariablesContainerBinding extends ViewDataBinding {
    public static VariablesContainerBinding bind(View view) {
        DataBinderMapperImpl mapper = androidx.databinding.g_2.a;
        return (VariablesContainerBinding) ViewDataBinding.W(R.layout.variables_container, view, null);
    }

    public VariablesContainerBinding(View view, Object obj) {
        super(0, view, obj);
    }
}
