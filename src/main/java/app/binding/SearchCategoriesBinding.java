package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.enki.Enki750g.R;

public abstract class SearchCategoriesBinding extends ViewDataBinding {

  public final RecyclerView recyclerView;

  public SearchCategoriesBinding(Object _bindingComponent, View _root,
      RecyclerView recyclerView) {
    // Binding for fragment_search_categories. Its only bound view is recyclerView.
    super(_bindingComponent, _root, 0);
    this.recyclerView = recyclerView;
  }

  public static SearchCategoriesBinding bind(View root) {
    // The cast throws ClassCastException if the returned object is not a SearchCategoriesBinding.
    return (SearchCategoriesBinding) ViewDataBinding.bind(null, root, R.layout.fragment_search_categories);
  }
}
