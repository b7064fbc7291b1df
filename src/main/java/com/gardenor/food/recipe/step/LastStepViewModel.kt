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
import dao.TaggingDao
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.parcelize.Parcelize
import photo.toImageRequest
import app.recipe.comment.RatingManager

/**
 * Holds a Context for its whole lifetime, so the lint warning about keeping one in a ViewModel is
 * suppressed.
 */
@SuppressLint("StaticFieldLeak")
class LastStepViewModel(
    private val context: Context,
    private val authManager: AuthManager,
    private val taggingDao: TaggingDao,
    ratingManager: RatingManager,
    handle: SavedStateHandle
) : ViewModel() {

    /**
     * Everything below derives from this one saved-state entry under the "info" key.
     */
    private val recipeInfo: RecipeInfo = handle.getRequired("info")
    val cover = toImageRequest(recipeInfo.cover)
    private val recipeId = recipeInfo.id
    private val url = recipeInfo.url

    private val ratingState = ratingManager.observeRating(viewModelScope, recipeId)

    /**
     * Seeded with the current rate so readers see a value before the first emission; collection
     * starts at construction and lasts for viewModelScope.
     */
    private val averageRating = ratingState.map { it.rate }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        ratingState.value.rate
    )

    /**
     * Only true when the recipe carries a url.
     */
    val hasUrl = url != null

    val ratingFlow = MutableSharedFlow<Pair<CommentAndRateViewModel.RecipeInfo, Rating>>()
    val intentFlow = MutableSharedFlow<Intent>()
    val resultFlow = MutableSharedFlow<CommentAndRateContract.Result>()
    val uiEventFlow = MutableSharedFlow<AuthRequest>()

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
