/*
 * Builds the data for the last step screen of a recipe from the RecipeInfo stored in the saved
 * state under "info": the cover image request, the id, the optional URL and a live average rating.
 * The rating state comes from RatingManager, observed in viewModelScope, and averageRating is
 * mapped from it. Four MutableSharedFlows without replay carry ratings, intents, results and auth
 * requests, and a value emitted while nothing collects is dropped.
 */
package com.gardenor.food.recipe.step

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthManager
import app.auth.AuthRequest
import com.gardenor.food.model.Photo
import com.gardenor.food.model.Rating
import com.gardenor.food.recipe.comment.CommentAndRateContract
import com.gardenor.food.recipe.comment.CommentAndRateViewModel
import com.gardenor.food.tagging.source.Source
import com.gardenor.food.util.AppUtils.getRequired
import app.db.dao.TaggingDao
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.parcelize.Parcelize
import app.article2.PhotoMapper
import app.recipe.comment.RatingManager

/**
 * The lint check is silenced because the class keeps a Context in a field for as long as the view
 * model lives.
 */
@SuppressLint("StaticFieldLeak")
class LastStepViewModel(
    internal val context: Context,
    internal val authManager: AuthManager,
    internal val taggingDao: TaggingDao,
    ratingManager: RatingManager,
    handle: SavedStateHandle
) : ViewModel() {

    /**
     * This one parcelable drives the whole screen, and the fields below are read from it once, at
     * construction.
     */
    internal val recipeInfo: RecipeInfo = handle.getRequired("info")
    val cover = PhotoMapper.toImageRequest(recipeInfo.cover)
    internal val recipeId = recipeInfo.id
    internal val url = recipeInfo.url

    internal val ratingState = ratingManager.observeRating(viewModelScope, recipeId)

    /**
     * Eagerly starts collecting at once, and the initial value is read from ratingState.value, so
     * averageRating holds a rate before the mapped flow first emits.
     */
    val averageRating = ratingState.map { it.getRate() }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        ratingState.value.getRate()
    )

    /**
     * Computed once; recipeInfo is never replaced, so this value cannot change.
     */
    val hasUrl = url != null

    val ratingFlow = MutableSharedFlow<Pair<CommentAndRateViewModel.RecipeInfo, Rating>>()
    val intentFlow = MutableSharedFlow<Intent>()
    val resultFlow = MutableSharedFlow<CommentAndRateContract.Result>()
    val uiEventFlow = MutableSharedFlow<AuthRequest>()

    /**
     * Parcelable so that it can be kept in a SavedStateHandle or a Bundle; ratingInfo is the same
     * type that ratingFlow pairs with a Rating.
     */
    @Parcelize
    data class RecipeInfo(
        val id: Long,
        val title: String,
        val url: String?,
        val cover: Photo?,
        val source: Source,
        val taggingParams: Bundle?,
        val ratingInfo: CommentAndRateViewModel.RecipeInfo
    ) : Parcelable

    companion object
}
