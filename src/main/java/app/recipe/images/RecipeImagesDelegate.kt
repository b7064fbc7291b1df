/*
 * Configures the recipe gallery list with the gallery fragment layout. On attach it keeps the base
 * setup, then changes the RecyclerView's caching and hands the view to the fragment's preload
 * helper.
 */
package app.recipe.images

import app.list.base.ListLayoutConfig
import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.enki.Enki750g.R
import com.gardenor.food.model.Photo
import com.gardenor.food.recipe.gallery.RecipeImagesListFragment
import com.gardenor.food.recipe.gallery.RecipeImagesListViewModel

class RecipeImagesDelegate(
    private val fragment: RecipeImagesListFragment
) : ListLayoutConfig<Photo, RecipeImagesListViewModel>(fragment.requireContext()) {

    @LayoutRes
    override fun getLayoutId() = R.layout.fragment_gallery

    override fun attachTo(lifecycleOwner: LifecycleOwner, recyclerView: RecyclerView, viewModel: RecipeImagesListViewModel, adapter: RecyclerView.Adapter<*>) {
        super.attachTo(lifecycleOwner, recyclerView, viewModel, adapter)

        // With a cache size of zero, rows scrolled off screen are recycled at once instead of
        // being kept ready for rebinding.
        recyclerView.setItemViewCacheSize(0)
        fragment.preloadHelper.attachTo(recyclerView)
    }
}
