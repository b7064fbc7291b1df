package app.binding;

import android.view.View;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import search.CountHeaderItem;

public abstract class HeadersSearchResultCountBinding extends ViewDataBinding {
  public CountHeaderItem mCountItem;

  public HeadersSearchResultCountBinding(View _root, Object _bindingComponent) {
    super(1, _root, _bindingComponent);
  }

  public static HeadersSearchResultCountBinding bind(View view) {
    DataBinderMapperImpl mapper = androidx.databinding.g_2.a;
    return (HeadersSearchResultCountBinding) ViewDataBinding.W(R.layout.headers_search_result_count, view, null);
  }
}
