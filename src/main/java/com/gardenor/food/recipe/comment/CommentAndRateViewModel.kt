/*
 * Holds the state of a screen for rating and commenting on a recipe. A required RecipeInfo is read
 * from the SavedStateHandle, and the rating and comment are flows created through that handle
 * under their own keys. hasRating is derived from the rating. After the sign-in protected action
 * returns, the progress flag is cleared and, on success, a bundle is emitted for tagging. The
 * static trackRecipeView sends an analytics event tagged with the recipe's source and its
 * analytics bundle, loading the full recipe from the store only when that bundle was not supplied.
 */
package com.gardenor.food.recipe.comment

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gardenor.food.auth.actions.AuthentifiedAction
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Rating
import com.gardenor.food.model.Recipe
import com.gardenor.food.tagging.source.Source
import com.gardenor.food.util.AppUtils.getRequired
import analytics.Analytics
import flowutil.getMutableStateFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import androidx.core.os.bundleOf
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.get
import kotlinx.coroutines.launch

class CommentAndRateViewModel(
    val recipeStore: Store<Long, Recipe>,
    handle: SavedStateHandle
) : ViewModel() {

    /**
     * Carries the recipe id and source, plus either a ready analytics bundle or a flag saying the
     * bundle must be built from the full recipe later.
     */
    data class RecipeInfo(
        val id: Long,
        val source: Source,
        val needsTaggingParams: Boolean,
        val taggingParams: Bundle?
    ) : Parcelable {
        /**
         * The flag is false here because the bundle is built from the recipe right away.
         */
        constructor(recipe: AbstractRecipe, source: Source) : this(
            id = recipe.id,
            source = source,
            needsTaggingParams = false,
            taggingParams = recipe.toAnalyticsBundle()
        )

        class RecipeInfoCreator : Parcelable.Creator<RecipeInfo> {
            override fun createFromParcel(parcel: Parcel): RecipeInfo {
                // Fields must be read in the order writeToParcel writes them: long, source, int,
                // bundle. The !! throws if no source was written.
                return RecipeInfo(
                    parcel.readLong(),
                    parcel.readParcelable(RecipeInfo::class.java.classLoader)!!,
                    parcel.readInt() != 0,
                    parcel.readBundle(RecipeInfo::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<RecipeInfo?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RecipeInfo> = RecipeInfoCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(id)
            dest.writeParcelable(source, flags)
            // The Boolean is stored as 1 or 0, and any nonzero value reads back as true.
            dest.writeInt(if (needsTaggingParams) 1 else 0)
            dest.writeBundle(taggingParams)
        }
    }

    val info = handle.getRequired<RecipeInfo>("info")
    val recipeId = info.id
    /**
     * Starts from the saved initialRating's rate, or 0 if there is none, as a Double. For example,
     * a rate of 4 becomes 4.0.
     */
    val ratingFlow = handle.getMutableStateFlow(
        viewModelScope,
        "rating",
        (handle.get<Rating>("initialRating")?.getRate() ?: 0).toDouble()
    )
    val commentFlow = handle.getMutableStateFlow(viewModelScope, "comment", "")

    /**
     * The rating is truncated before the check, so 0.5 counts as no rating. The seed value is
     * taken from the current rating, so the flow is correct before its first mapped emission.
     */
    val hasRating: StateFlow<Boolean> = ratingFlow.map { r -> r.toInt() > 0 }
        .stateIn(viewModelScope, SharingStarted.Eagerly, ratingFlow.value.toInt() > 0)

    val commentAndRateEvents = MutableSharedFlow<AuthentifiedAction.CommentAndRate>()
    val taggingEvents = MutableSharedFlow<Bundle>()
    val inProgress = MutableStateFlow(false)

    /**
     * The outcome of the sign-in protected rate-and-comment action: a sent rating and comment go
     * back to the caller and close the screen; without them the form can be sent again.
     */
    fun onCommentAndRateResult(result: AuthentifiedAction.CommentAndRate.Result?) {
        // Cleared whether or not a result arrived, so a cancelled or failed action can be retried.
        inProgress.value = false
        if (result != null) {
            // emit suspends, hence the launch. With no collector at that moment, a
            // MutableSharedFlow without replay drops the bundle.
            viewModelScope.launch { taggingEvents.emit(bundleOf("rating" to result.rating, "comment" to result.comment)) }
        }
    }

    companion object {
        @JvmStatic
        suspend fun trackRecipeView(
            viewModel: CommentAndRateViewModel,
            event: String
        ) {
            val info = viewModel.info
            // Tagging params are fetched from the full recipe when they were not provided up front
            val taggingParams = if (info.needsTaggingParams) {
                // Any load failure yields null, and the event is then sent with only the source
                // tag.
                try {
                    viewModel.recipeStore.get(info.id).toAnalyticsBundle()
                } catch (e: Exception) {
                    null
                }
            } else {
                info.taggingParams
            }

            Analytics.event(event).apply {
                addString("Recipe_from", viewModel.info.source.tag)
                addAll(taggingParams ?: Bundle.EMPTY)
            }.send()
        }
    }
}
