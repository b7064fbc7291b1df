/*
 * Shows the recipe header as a pager of photo and video pages. HeaderAdapter picks a layout for
 * each view type and builds the object each page is bound with, and HeaderUiConfig ties the pager
 * to a HeaderViewModel. Video pages get a player holder that is given the view's lifecycle owner
 * and embedPlayerViewListener. Photo pages get a HeaderItemHolder. The take-photo page gets a
 * RecipeVideoController once a view model exists. Each bind swaps the pager's page-change
 * callback, which is kept in a view tag so that only one stays registered.
 */
package com.gardenor.food.recipe.full.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import app.binding.ItemHeaderPlayerBinding
import app.list.base.BindingViewHolder
import app.recipe.PlayerContainerEntryPoint
import com.enki.Enki750g.R
import com.gardenor.core.list.pager.view.PagerContainerView
import app.list.base.ListViewModel
import pager.PagerBinder
import recipe.video.EmbedPlayerHolder
import recipe.video.RecipeVideoController
import recipe.video.VideoLoadedState

class HeaderView : PagerContainerView<HeaderItem, HeaderViewModel> {

    /**
     * Read only when a video holder is created, so a later change does not reach holders that
     * already exist.
     */
    var embedPlayerViewListener: PlayerContainerEntryPoint? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun createAdapter(uiConfig: PagerBinder<HeaderItem, HeaderViewModel>): PageAdapter = HeaderAdapter(uiConfig)
    override fun createUiConfig(): PagerBinder<HeaderItem, HeaderViewModel> = HeaderUiConfig()

    inner class HeaderAdapter(
        uiConfig: PagerBinder<HeaderItem, HeaderViewModel>,
    ) : PageAdapter(uiConfig) {

        private val inflater = LayoutInflater.from(context)

        // An item that is not a HeaderItem fails the cast, and a video page gets a state object
        // wrapping isVideoLoaded instead of the item.
        override fun bindItem(viewModel: ListViewModel<HeaderItem>, item: Any?): Any? {
            return when (item as HeaderItem) {
                is HeaderItem.Video -> VideoLoadedState((viewModel as HeaderViewModel).isVideoLoaded)
                is HeaderItem.Photo -> HeaderItemHolder(item as HeaderItem.Photo, viewModel as HeaderViewModel)
            }
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            val viewModel = this.viewModel
            // The take-photo page binds a controller instead of its item, and while no view model
            // is set it falls back to the base binding.
            if (holder.itemViewType == R.id.recipe_header_take_photo_view_type &&
                viewModel != null
            ) {
                holder.bind(RecipeVideoController(viewModel))
            } else {
                super.onBindViewHolder(holder, position)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            // Only the video type gets the player holder, inflated against the parent without
            // being attached.
            return if (viewType == R.id.recipe_header_video_type) {
                EmbedPlayerHolder(
                    this@HeaderView.lifecycleOwner,
                    ItemHeaderPlayerBinding.inflate(inflater, parent, false),
                    embedPlayerViewListener
                )
            } else super.onCreateViewHolder(parent, viewType)
        }

        // Any view type not listed here uses the photo layout.
        override fun getLayoutForViewType(viewType: Int) = when (viewType) {
            R.id.recipe_header_placeholder_view_type -> R.layout.item_header_placeholder
            R.id.recipe_header_take_photo_view_type -> R.layout.item_header_take_photo
            R.id.recipe_header_video_type -> R.layout.item_header_player
            else -> R.layout.item_header_photo
        }
    }

    class HeaderUiConfig : PagerBinder<HeaderItem, HeaderViewModel>() {

        override val layoutId = R.layout.item_recipe_header
        override val containerId = R.id.pager

        override fun reset() {
            // Nothing to unbind.
        }

        /**
         * The old callback is read from the tag before the new one takes its place and is then
         * unregistered, so calling bindViewModel again does not stack listeners on the pager.
         */
        override fun bindViewModel(pager: ViewPager2, viewModel: HeaderViewModel) {
            super.bindViewModel(pager, viewModel)
            val newListener = HeaderPageChangeListener(pager, viewModel)
            val oldListener = pager.getTag(R.id.recipe_header_pause_listener)
            pager.setTag(R.id.recipe_header_pause_listener, newListener)
            if (oldListener != null) {
                pager.unregisterOnPageChangeCallback(oldListener as OnPageChangeCallback)
            }
            pager.registerOnPageChangeCallback(newListener)
        }
    }
}
