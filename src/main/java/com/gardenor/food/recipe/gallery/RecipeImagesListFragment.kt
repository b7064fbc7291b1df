/*
 * Shows a scrollable list of recipe photos with banner ads, using a view model shared at activity
 * scope. The base list class builds the recycler view, adapter, banner and layout delegate from
 * the members this class overrides. A preload helper fetches upcoming images at a fixed download
 * size and caches them by photo URL. Once the view exists, any view-model event closes the
 * activity, and each non-null current photo is reported to analytics.
 */
package com.gardenor.food.recipe.gallery

import analytics.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.doOnLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import coil.request.ImageRequest
import com.batch.android.Batch
import com.enki.Enki750g.R
import app.binding.GalleryBinding
import com.gardenor.food.model.Photo
import com.gardenor.util.databinding.FragmentViewBindingProperty
import ads.list.AdListFragment
import androidx.databinding.ViewDataBinding
import dev.chrisbanes.insetter.applyInsetter
import display.screenWidth
import app.recipe.images.RecipeImagesAdapter
import app.recipe.images.RecipeImagesDelegate
import app.dranebex.PreloadHelper
import app.dranebex.PreloadHolder
import app.dranebex.PreloadImageSpec
import app.factory.setDownloadSize
import kotlinx.coroutines.launch
import app.list.base.ListLayoutConfig
import app.player.ui.PlayerOverlayView
import com.gardenor.food.ads.DfpBannerContainer

class RecipeImagesListFragment : AdListFragment<Photo, RecipeImagesListViewModel>() {

    val dataBinding: GalleryBinding by FragmentViewBindingProperty(GalleryBinding::class.java)
    override val recyclerView: RecyclerView get() = dataBinding.list
    override val viewModel: RecipeImagesListViewModel by activityViewModels()

    override fun getBinding(): ViewDataBinding = dataBinding
    override fun createAdapter() = RecipeImagesAdapter(this)
    override fun createBannerView(inflater: LayoutInflater, container: RecyclerView): PlayerOverlayView =
        with(DfpBannerContainer) { container.inflateBanner(inflater) }

    override fun createConfig(): ListLayoutConfig<Photo, RecipeImagesListViewModel> = RecipeImagesDelegate(this)

    /**
     * Lazy because requireContext only works once the fragment is attached; a 1080-pixel-wide
     * screen gives 1080 * 3 / 2 = 1620 pixels, with integer division dropping any fraction.
     */
    private val imageSize by lazy {
        screenWidth(requireContext()) * 3 / 2
    }

    internal val preloadHelper = PreloadHelper<Photo>(lifecycleScope).apply {
        // Only items of the classic view type are preloaded, and their image goes into the view
        // with id image.
        preloaders.put(R.id.el_classic_view_type, PreloadHolder(object : PreloadImageSpec<Photo>(R.id.image) {
            override fun configureRequest(request: ImageRequest.Builder): ImageRequest.Builder {
                request.setDownloadSize(imageSize)
                return request
            }

            // A null photo gives a null cache key.
            override fun cacheKey(position: Int, item: Photo?) = item?.url
        }))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every emitted event finishes the activity, whatever its value; collection stops when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                viewModel.events.collect {
                    activity?.finish()
                }
            }
        }
        // Collection is paused while the view is below the started state, so photos are tracked
        // only while the screen is started.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            launch {
                viewModel.currentPhoto.collect { photo ->
                    photo?.let {
                        val event = Analytics.screen("Photo")
                        event.addString("Photo_ID", photo.url)
                        event.send()
                        Batch.User.trackEvent("visited_page", "Photo")
                    }
                }
            }
        }
        // Bottom padding keeps the list above the navigation bar, and a top margin keeps the close
        // button below the status bar.
        dataBinding.root.applyInsetter { type(navigationBars = true) { padding(bottom = true) } }
        dataBinding.close.applyInsetter { type(statusBars = true) { margin(top = true) } }
    }
}
