package com.gardenor.food.recipe.full.header

import androidx.recyclerview.widget.ListAdapter
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import app.list.base.ListContainer

class HeaderPageChangeListener(
    private val pager: ViewPager2,
    private val viewModel: HeaderViewModel,
) : OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        @Suppress("UNCHECKED_CAST")
        val adapter = pager.adapter as? ListAdapter<ListContainer<*>, *> ?: return
        val list = adapter.currentList
        // Only the first video page counts; with no video page the pause state is left as it is.
        val videoIndex = list.indexOfFirst { it.content is HeaderItem.Video }
        if (videoIndex >= 0) {
            val isPause = position != videoIndex
            val recipeViewModel = viewModel.viewModel
            val playingFlow = recipeViewModel.isVideoPlaying
            // Skips the change when the state already matches, so selecting pages on the same
            // side of the video does not notify again.
            if (playingFlow.value == isPause) {
                playingFlow.value = !isPause
            }
        }
    }
}
