/*
 * Binds loaded LightArticle items as ArticleItem rows that share one brand channel article layout,
 * and shows a progress row while loading. Some view holders have their width overridden after
 * creation.
 */
package com.gardenor.food.daldaLor.articles

import android.view.ViewGroup
import app.list.base.BindingViewHolder
import com.enki.Enki750g.R
import com.gardenor.core.list.common.ListLoaderAdapter
import com.gardenor.food.model.LightArticle
import display.screenWidth
import list.ArticleListFragment

class ArticleListAdapter(fragment: ArticleListFragment) : ListLoaderAdapter<LightArticle, ArticleListViewModel>(fragment) {

    private val smallCardWidth = fragment.resources.getDimensionPixelSize(R.dimen.small_card_default_size)
    /**
     * This is the screen width minus the default margin on each side. For example, with a
     * 1080-pixel screen and a 32-pixel margin, the width is 1080 − 2×32 = 1016 pixels.
     */
    private val fullCardWidth = screenWidth(fragment.requireContext()) - fragment.resources.getDimensionPixelOffset(R.dimen.default_margin) * 2

    override fun getLayoutId(position: Int) = R.layout.item_brand_channel_article

    override fun getProgressLayoutRes() = R.layout.item_progress

    /**
     * The view model becomes each item's click listener, since ArticleListViewModel implements
     * that interface.
     */
    override fun transformItem(item: Any?) = ArticleItem(item as LightArticle, viewModel as ArticleItem.ArticleListener)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val viewHolder = super.onCreateViewHolder(parent, viewType)
        // Only progress rows and no-view types are resized. Progress rows take the small card
        // width, and the others span the full card width.
        if (viewType in viewModel.getNoViewTypes() || viewType == R.id.el_progress_view_type) {
            val itemView = viewHolder.itemView
            val itemViewLayoutParams = itemView.layoutParams
            itemViewLayoutParams.width =
                if (viewType == R.id.el_progress_view_type) smallCardWidth
                else fullCardWidth
            itemView.layoutParams = itemViewLayoutParams
        }
        return viewHolder
    }

}
