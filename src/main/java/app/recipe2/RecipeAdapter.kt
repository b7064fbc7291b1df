/*
 * Sets up image preloading for recipe lists. For each view type it registers a holder whose spec
 * targets the image and brand_image views. It keys the cache by the recipe's photo URL, so a
 * recipe with no photo or URL gets a null key.
 */
package app.recipe2

import androidx.lifecycle.LifecycleCoroutineScope
import app.dranebex.PreloadHelper
import app.dranebex.PreloadHolder
import app.dranebex.PreloadImageSpec
import coil.request.ImageRequest
import com.enki.Enki750g.R
import com.enki.Enki750g.R.id.brand_image
import com.enki.Enki750g.R.id.el_classic_view_type
import com.gardenor.food.model.AbstractRecipe

class RecipeAdapter constructor(
    lifecycle: LifecycleCoroutineScope,
    viewTypes: IntArray,
) : PreloadHelper<AbstractRecipe>(lifecycle) {

    /**
     * Uses only the classic view type.
     */
    constructor(
        lifecycle: LifecycleCoroutineScope,
    ) : this(
        lifecycle,
        intArrayOf(el_classic_view_type)
    )

    init {

        viewTypes.forEach { viewType ->
            preloaders.put(
                viewType,
                PreloadHolder(object : PreloadImageSpec<AbstractRecipe>(R.id.image, brand_image) {
                    // Requests pass through unchanged, so Coil's defaults apply.
                    override fun configureRequest(request: ImageRequest.Builder) = request

                    // The recipe's picture is what the list rows load.
                    override fun cacheKey(position: Int, item: AbstractRecipe?) = item?.photo?.url
                })
            )
        }
    }
}
