package app.recipe2

import androidx.lifecycle.LifecycleCoroutineScopeImpl
import app.dranebex.PreloadHelper
import app.dranebex.PreloadHolder
import com.batch.android.R
import com.enki.Enki750g.R.id.brand_image
import com.enki.Enki750g.R.id.el_classic_view_type
import com.gardenor.food.model.AbstractRecipe

class RecipeAdapter constructor(
    lifecycle: LifecycleCoroutineScopeImpl,
    viewTypes: IntArray,
) : PreloadHelper<AbstractRecipe>(lifecycle) {

    /**
     * Defaults to a single view type, el_classic_view_type.
     */
    constructor(
        lifecycle: LifecycleCoroutineScopeImpl,
    ) : this(
        lifecycle,
        intArrayOf(el_classic_view_type)
    )

    init {

        // Each view type gets its own preload holder, targeting the image and brand image views.
        viewTypes.forEach { viewType ->
            preloaders.put(
                viewType,
                PreloadHolder(ArticleFormat(*intArrayOf(R.id.image, brand_image)))
            )
        }
    }
}
