package app.binding;

import android.view.View;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.enki.Enki750g.R;

public abstract class SearchCategoriesBinding extends ViewDataBinding {

  public final RecyclerView recyclerView;

  public SearchCategoriesBinding(Object _bindingComponent, View _root,
      RecyclerView recyclerView) {
    // Binding for fragment_search_categories. Its only bound view is recyclerView.
    super(0, _root, _bindingComponent);
    this.recyclerView = recyclerView;
  }

  public static SearchCategoriesBinding bind(View root) {
    // Reading the shared mapper makes sure its holder class is initialized.
    DataBinderMapperImpl mapper = androidx.databinding.g_2.a;
    // The cast throws ClassCastException if the returned object is not a SearchCategoriesBinding.
    return (SearchCategoriesBinding) ViewDataBinding.W(R.layout.fragment_search_categories, root, null);
  }
}
