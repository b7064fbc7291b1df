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
import com.gardenor.food.databinding.FragmentGalleryBinding
import com.gardenor.food.model.Photo
import com.gardenor.util.databinding.FragmentViewBindingProperty
import extensions.applyInsetter
import extensions.screenWidth
import imagelist.BrandChannelBindingBase
import app.recipe.images.RecipeImagesAdapter
import app.recipe.images.RecipeImagesDelegate
import dranebex.PreloadEntry
import app.dranebex.PreloadHelper
import app.dranebex.PreloadHolder
import imagerequest.setDownloadSize
import kotlinx.coroutines.launch
import app.list.base.AbstractListAdapter
import app.list.base.ListLayoutConfig
import app.player.ui.PlayerOverlayView
import scroll.LastVisiblePositionObserver

class RecipeImagesListFragment : BrandChannelBindingBase<Photo, RecipeImagesListViewModel>() {

    override val dataBinding: FragmentGalleryBinding by FragmentViewBindingProperty(FragmentGalleryBinding::class.java)
    override val recyclerView: RecyclerView get() = dataBinding.list
    override val viewModel: RecipeImagesListViewModel by activityViewModels()

    override fun createAdapter(): AbstractListAdapter = RecipeImagesAdapter(this)
    override fun createLayoutConfig(): ListLayoutConfig = RecipeImagesDelegate(this)
    override fun createOverlayView(inflater: LayoutInflater?, parent: RecyclerView): PlayerOverlayView? = null

    private val imageSize by lazy {
        // Lazy because requireContext() cannot be called while the fragment is being constructed.
        // Images are fetched at 1.5 times screen width, e.g. 1080 px gives 1620 px.
        requireContext().screenWidth * 3 / 2
    }

    private val preloadHelper = PreloadHelper<Photo>(lifecycleScope).apply {
        // Preloading applies only to items of the classic view type, loading into the R.id.image
        // view.
        preloaders[R.id.el_classic_view_type] = PreloadEntry(object : PreloadHolder<Photo>(R.id.image) {
            override fun configureRequest(builder: ImageRequest.Builder): ImageRequest.Builder {
                builder.setDownloadSize(imageSize)
                return builder
            }

            override fun imageUrl(position: Int, item: Photo) = item.url
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                // Any emission closes the activity; the event value is ignored.
                viewModel.events.collect {
                    activity?.finish()
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            launch {
                viewModel.hasPhotos.collect { hasPhotos ->
                    if (hasPhotos) {
                        // Waits for layout so the observer sees the rows actually laid out for the
                        // new photos, not the previous state.
                        recyclerView.doOnLayout {
                            // The observer is read from a view tag and may be absent, in which
                            // case nothing is checked.
                            val observer = it.getTag(R.id.last_visible_position_observer) as? LastVisiblePositionObserver
                            observer?.check(it as RecyclerView)
                        }
                    }
                }
            }
            launch {
                viewModel.currentPhoto.collect { photo ->
                    photo?.let {
                        val event = Analytics.screen("Photo")
                        // Falls back to the URL when the photo has no id, so the parameter is
                        // never null.
                        event.param("Photo_ID", photo.id?.toString() ?: photo.url)
                        event.send()
                        Batch.User.trackEvent("visited_page", "Photo")
                    }
                }
            }
        }
        dataBinding.root.applyInsetter { setup(navigationBars = true) { padding(bottom = true) } }
        dataBinding.close.applyInsetter { setup(statusBars = true) { margin(top = true) } }
    }
}
