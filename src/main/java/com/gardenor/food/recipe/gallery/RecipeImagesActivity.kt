package com.gardenor.food.recipe.gallery

import ads.list.BaseSnackbarActivity
import android.os.Bundle
import com.enki.Enki750g.R
import recipeimages.RecipeImagesInjector

/**
 * The pictures of a recipe. Its extras (cover, id, targeting) are the saved state that the list's
 * activity-scoped view model reads.
 */
class RecipeImagesActivity : BaseSnackbarActivity() {
    private var injected = false

    init {
        // Injects as soon as a context is available, as the other screens' bases do.
        addOnContextAvailableListener { inject() }
    }

    override fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as RecipeImagesInjector).injectRecipeImagesActivity(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recipe_images)
        // After recreation the fragment manager restores the list.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, RecipeImagesListFragment())
                .commit()
        }
    }
}
