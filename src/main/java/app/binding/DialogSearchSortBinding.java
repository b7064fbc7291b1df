/*
 * Declares the sort dialog's binding: the root LinearLayout plus a SortViewModel, with bind and
 * inflate entry points tied to the dialog_search_sort layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import sort.SortViewModel;

public abstract class DialogSearchSortBinding extends ViewDataBinding {
    public static final int DEFAULT_SORT_ID = 0;

    public DialogSearchSortBinding(Object obj, View view, LinearLayout container) {
        // One observable local field, which DialogSearchSortBindingImpl uses for the selected sort
        // id flow.
        super(obj, view, 1);
        this.container = container;
    }

    public static DialogSearchSortBinding bind(View view) {
        // The cast throws ClassCastException if bind returns a binding of another type.
        return (DialogSearchSortBinding) ViewDataBinding.bind(null, view, R.layout.dialog_search_sort);
    }

    public abstract void setSearchSort(SortViewModel sortViewModel);

    public SortViewModel searchSort;
    public final LinearLayout container;

  public static DialogSearchSortBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Passing null uses no DataBindingComponent; inflateInternal inflates dialog_search_sort and
    // returns its generated binding.
    return ViewDataBinding.<DialogSearchSortBinding>inflateInternal(inflater, R.layout.dialog_search_sort, root, attachToRoot, null);
  }
}
