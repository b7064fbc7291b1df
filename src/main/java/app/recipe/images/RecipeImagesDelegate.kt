package app.recipe.images

import ads.list.AdListFragment
import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.list.ListViewModelBinder
import com.enki.Enki750g.R
import com.gardenor.food.model.Photo
import com.gardenor.food.recipe.gallery.RecipeImagesListFragment
import com.gardenor.food.recipe.gallery.RecipeImagesListViewModel

internal class RecipeImagesDelegate(
    private val fragment: RecipeImagesListFragment
) : AdListFragment.FragmentListUIConfig<Photo, RecipeImagesListViewModel>(fragment) {

    @get:LayoutRes
    override val layoutId = R.layout.fragment_gallery

    override fun configure(lifecycleOwner: LifecycleOwner, recyclerView: RecyclerView, viewModel: RecipeImagesListViewModel, adapter: RecyclerView.Adapter<*>?) {
        // The base setup runs first, then the gallery-specific behaviour is added to the same
        // RecyclerView.
        super.configure(lifecycleOwner, recyclerView, viewModel, adapter)

        // With no offscreen view cache, rows scrolled out of view are recycled and rebound when
        // they return.
        recyclerView.setItemViewCacheSize(0)
        ListViewModelBinder(viewModel).attach(recyclerView)
        fragment.recyclerViewHelper.attach(recyclerView)
    }
}
