/*
 * Declares the view fields shared by bindings of the search-suggestions layout, plus the
 * view-model field they read. Subclasses supply setSearchSuggestionsViewModel, and bind attaches a
 * binding to a view already inflated from that layout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.enki.Enki750g.R;
import com.gardenor.food.ads.TopBannerContainer;
import com.gardenor.food.search.suggestions.SearchSuggestionsViewModel;

public abstract class SearchSuggestionsBinding extends ViewDataBinding {
  public final TopBannerContainer topBannerContainer;

  public final NestedScrollView scrollView;

  public final FragmentContainerView suggestionsFragment;

  public final FragmentContainerView historyFragment;

  public final ConstraintLayout constraintRoot;

  public final FrameLayout frameContainer;

  public SearchSuggestionsViewModel mSearchSuggestionsViewModel;

  public SearchSuggestionsBinding(Object _bindingComponent, View _root,
      TopBannerContainer topBannerContainer, NestedScrollView scrollView,
      FragmentContainerView suggestionsFragment, FragmentContainerView historyFragment,
      ConstraintLayout constraintRoot, FrameLayout frameContainer) {
    // The count passed to ViewDataBinding sets how many observed local fields a subclass can
    // register, here two.
    super(_bindingComponent, _root, 2);
    this.topBannerContainer = topBannerContainer;
    this.scrollView = scrollView;
    this.suggestionsFragment = suggestionsFragment;
    this.historyFragment = historyFragment;
    this.constraintRoot = constraintRoot;
    this.frameContainer = frameContainer;
  }

  public abstract void setSearchSuggestionsViewModel(
      SearchSuggestionsViewModel searchSuggestionsViewModel);

  public static SearchSuggestionsBinding bind(View view) {
    // Passes no binding component and the suggestions layout id; the cast requires that the view
    // was inflated from that layout.
    return (SearchSuggestionsBinding) ViewDataBinding.bind(null, view, R.layout.fragment_search_suggestions);
  }
}
