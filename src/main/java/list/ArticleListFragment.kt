/*
 * Shows a list of light articles inside a parent screen and opens the full article screen whenever
 * the list view model emits an article. On creation it registers its own ArticleListViewModel with
 * the shared DaldaLorViewModel under the branded channel articles id. The base class gets the
 * binding, RecyclerView, adapter and config through the overrides here. The inner
 * ArticleListLayout supplies orientation, layout, padding and a decoration that offsets items on
 * the left only.
 */
package list

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentDaldaLorArticlesBinding
import com.enki.Enki750g.R
import com.gardenor.food.article.full.ArticleActivity
import com.gardenor.food.daldaLor.DaldaLorViewModel
import com.gardenor.food.daldaLor.articles.ArticleListAdapter
import com.gardenor.food.daldaLor.articles.ArticleListViewModel
import com.gardenor.food.model.LightArticle
import com.gardenor.food.util.FragmentExtrasProvider
import com.gardenor.food.util.FragmentFactoryProvider
import com.gardenor.food.util.FragmentStoreProvider
import com.gardenor.util.databinding.FragmentViewBindingProperty
import decoration.ItemDecorationBase
import kotlinx.coroutines.launch

class ArticleListFragment : ListFragmentBase<LightArticle, ArticleListViewModel>() {
    
    companion object;
    
    private val dataBinding by FragmentViewBindingProperty(FragmentDaldaLorArticlesBinding::class.java)
    /**
     * Built from the store, extras and factory providers made from this fragment, which decide
     * which ViewModelStore holds it.
     */
    private val daldaLorViewModel: DaldaLorViewModel by createViewModelLazy(
        DaldaLorViewModel::class,
        FragmentStoreProvider(this),
        FragmentExtrasProvider(this),
        FragmentFactoryProvider(this)
    )
    /**
     * Held in this fragment's own ViewModelStore. The viewModel override hands this same instance
     * to the base class.
     */
    private val articleListViewModel by viewModels<ArticleListViewModel>()
    
    override val viewModel: ArticleListViewModel
        get() = articleListViewModel
    
    override fun getBinding(): ViewDataBinding {
        return dataBinding
    }
    
    override val recyclerView: RecyclerView
        get() = dataBinding.list
    
    override fun createConfig(): ArticleListLayout {
        return ArticleListLayout()
    }
    
    override fun createAdapter(): ArticleListAdapter {
        return ArticleListAdapter(this)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        val daldaLorSubListSource = daldaLorViewModel.subListSource
        val viewModel = articleListViewModel
        // Runs once per fragment creation, before any view exists, so the parent can reach this
        // list's view model by id.
        daldaLorSubListSource.put(R.id.branded_channel_articles, viewModel)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Sets the progress placeholder to the small card height. Reassigning layoutParams makes
        // the view take the new height.
        val progressSpace = dataBinding.progressSpace
        val layoutParams = progressSpace.layoutParams
        val resources = resources
        layoutParams.height = resources.getDimensionPixelSize(R.dimen.small_card_default_size)
        progressSpace.layoutParams = layoutParams
        
        // Tied to the view lifecycle, so collection is cancelled when the view is destroyed and no
        // activity starts without a view.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                articleListViewModel.itemsFlow.collect { item ->
                    ArticleActivity.startFromFragment(this@ArticleListFragment, item)
                }
            }
        }
    }
    
    /**
     * Its fields read resources when the config is constructed, so createConfig must run while the
     * fragment is attached.
     */
    inner class ArticleListLayout : FragmentListUIConfig() {
        
        /**
         * Built once in init, so every createItemDecorations call returns the same array.
         */
        private val decorations: Array<RecyclerView.ItemDecoration>
        private val defaultMargin: Int = resources.getDimensionPixelOffset(R.dimen.default_margin)
        private val layoutId: Int = R.layout.fragment_brand_channel_articles
        private val spacing: Int = defaultMargin
        
        init {
            decorations = arrayOf<RecyclerView.ItemDecoration>(ArticleItemDecoration(this@ArticleListFragment))
        }
        
        /**
         * 0 equals RecyclerView.HORIZONTAL, so items run sideways, which fits the left-only
         * offsets below.
         */
        override fun getOrientation(): Int {
            return 0
        }
        
        override fun getLayoutId(): Int {
            return layoutId
        }
        
        /**
         * Padding reuses the default margin.
         */
        override fun getPaddingSize(): Int {
            return spacing
        }
        
        override fun createItemDecorations(): Array<RecyclerView.ItemDecoration> {
            return decorations
        }
        
        inner class ArticleItemDecoration(fragment: ArticleListFragment) : ItemDecorationBase() {
            
            private val edgeMargin: Int = fragment.resources.getDimensionPixelOffset(R.dimen.default_horizontal_margin)
            
            // The first item gets the default margin, the others the horizontal margin
            override fun getItemOffsets(outRect: Rect, viewType: Int, position: Int, itemCount: Int) {
                // With a default margin of 16 px and a horizontal margin of 20 px, item 0 gets 16
                // px on the left and items 1 onward get 20 px. Right, top and bottom stay 0.
                val left = if (position == 0) defaultMargin else edgeMargin
                outRect.set(left, 0, 0, 0)
            }
        }
    }
}
