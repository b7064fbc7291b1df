/*
 * Base binding for the headers_search_result_count layout, holding the CountHeaderItem variable
 * that a subclass binds. bind attaches to an already inflated view.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import search.CountHeaderItem;

public abstract class HeadersSearchResultCountBinding extends ViewDataBinding {
  public CountHeaderItem mCountItem;

  public HeadersSearchResultCountBinding(View _root, Object _bindingComponent) {
    // One observable slot is reserved for the subclass.
    super(_bindingComponent, _root, 1);
  }

  public static HeadersSearchResultCountBinding bind(View view) {
    return (HeadersSearchResultCountBinding) ViewDataBinding.bind(null, view, R.layout.headers_search_result_count);
  }
}
