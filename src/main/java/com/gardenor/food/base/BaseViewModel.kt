/*
 * Holds shared flows that screens collect for favorite toggles, generic events, deeplink targets
 * and intents, along with a job slot and a lazily created ad manager. Favorite toggles go through
 * emitToggleFavorite, which wraps the recipe in a ToggleFavorite action and emits it from the view
 * model.
 */
package com.gardenor.food.base

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.gardenor.food.ads.AdManager
import com.gardenor.food.auth.actions.AuthentifiedAction
import com.gardenor.food.deeplink.DeeplinkTarget
import com.gardenor.food.favorite.FavoriteSource
import com.gardenor.food.model.AbstractRecipe
import app.adapters.emitInViewModel
import dagger.Lazy
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow

class BaseViewModel(val adManager: Lazy<AdManager>) : ViewModel() {

    var job: Job? = null
    /**
     * Built with default arguments, so it has no replay or buffer: an emit waits for active
     * collectors and is dropped if none is collecting.
     */
    val toggleFavoriteFlow: MutableSharedFlow<AuthentifiedAction.ToggleFavorite> = MutableSharedFlow()
    val eventFlow: MutableSharedFlow<Unit> = MutableSharedFlow()
    val deeplinkFlow: MutableSharedFlow<DeeplinkTarget> = MutableSharedFlow()
    val intentFlow: MutableSharedFlow<Intent> = MutableSharedFlow()

    companion object {

        @JvmStatic
        fun BaseViewModel.toggleFavorite(
                recipe: AbstractRecipe,
                source: FavoriteSource?
        ) = emitToggleFavorite(recipe, source, Bundle.EMPTY)
    }

    fun emitToggleFavorite(
            recipe: AbstractRecipe,
            source: FavoriteSource?,
            additionalTaggingParams: Bundle

    ) {
        toggleFavoriteFlow.emitInViewModel(this, AuthentifiedAction.ToggleFavorite(recipe, source, additionalTaggingParams))
    }
}
