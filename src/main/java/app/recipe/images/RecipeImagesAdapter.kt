/*
 * Adapts the recipe photo list loader. The banner view type gets the native banner layout and
 * every other type gets the image layout. Each loaded item is wrapped as a RecipePhotoItem, so the
 * layouts work with its description fields.
 */
package app.recipe.images

import com.gardenor.core.list.common.ListLoaderAdapter
import androidx.annotation.LayoutRes
import com.enki.Enki750g.R
import com.gardenor.food.model.Photo
import com.gardenor.food.recipe.gallery.RecipeImagesListFragment
import com.gardenor.food.recipe.gallery.RecipeImagesListViewModel

class RecipeImagesAdapter(fragment: RecipeImagesListFragment) :
    ListLoaderAdapter<Photo, RecipeImagesListViewModel>(fragment) {

    @LayoutRes
    override fun getLayoutId(viewType: Int): Int {
        return when (viewType) {
            R.id.dfp_banner_view_type -> R.layout.item_native_banner_recipe_photos
            else -> R.layout.item_recipe_image
        }
    }

    override fun transformItem(item: Any?): Any? = RecipePhotoItem(item as Photo)
}
