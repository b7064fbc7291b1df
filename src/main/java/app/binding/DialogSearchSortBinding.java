package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import sort.SortViewModel;

/**
 * Abstract binding for the search sort dialog. It holds the SortViewModel and the root
 * LinearLayout container.
 */
public abstract class DialogSearchSortBinding extends ViewDataBinding {
    public static final int DEFAULT_SORT_ID = 0;

    public DialogSearchSortBinding(Object obj, View view, LinearLayout container) {
        // One observed-field slot, matching local field 0 in DialogSearchSortBindingImpl.
        super(1, view, obj);
        this.container = container;
    }

    public static DialogSearchSortBinding bind(View view) {
        // reads the binding mapper before binding
        DataBinderMapperImpl obj = androidx.databinding.g_2.a;
        // The cast throws ClassCastException if W returns a binding of another type.
        return (DialogSearchSortBinding) ViewDataBinding.W(R.layout.dialog_search_sort, view, null);
    }

    public abstract void setSearchSort(SortViewModel sortViewModel);

    public SortViewModel searchSort;
    public final LinearLayout container;
}
