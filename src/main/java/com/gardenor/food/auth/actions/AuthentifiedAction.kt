/*
 * Defines the user actions that need a signed-in user, kept as Parcelable values so they can be
 * stored and run later with the user's credentials. Each action carries the LoginSource it came
 * from and implements doAction, which returns a Kotlin Result and does not throw. SendPicture
 * hands the upload to a WorkManager worker and waits for it to finish. ToggleFavorite and
 * CommentAndRate call services that get looks up from the context through ActionServices. Each
 * action's companion builds a callback for it through authentifiedActionUseCase.
 */
package com.gardenor.food.auth.actions

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.asFlow
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.await
import androidx.work.workDataOf
import api.RatingApi
import app.auth.InvalidAuthException
import com.gardenor.food.auth.UserCredentials
import com.gardenor.food.favorite.FavoriteSource
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Comment
import com.gardenor.food.model.Rating
import com.gardenor.food.recipe.photo.SendRecipeImageWorker
import com.gardenor.food.tagging.source.LoginSource
import com.gardenor.food.util.FinishedWorkFlow
import com.gardenor.food.util.WorkCancelledException
import app.favorite.FavoriteManager
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import app.imageprocessing.PictureUploadState
import app.recipe.comment.RatingManager
import app.service.ServiceLookup

/**
 * Every implementation must be Parcelable and supply a loginSource and a doAction that reports
 * failures through its Result.
 */
sealed interface AuthentifiedAction : Parcelable {

    @Parcelize
    data class SendPicture(
        val result: PictureUploadState.Uploaded,
        val recipeId: Long,
        val recipeTitle: String?,
        override val loginSource: LoginSource
    ) : AuthentifiedAction {

        /**
         * Only the first uploaded file is sent. An empty file list returns success without
         * enqueuing any work.
         */
        override suspend fun doAction(context: Context, userCredentials: UserCredentials): Result<Unit> {
            val file = result.files.firstOrNull() ?: return Result.success(Unit)
            // The worker gets the file as a path string, because work input data holds only simple
            // values.
            val filePath = file.canonicalPath
            val workRequest = OneTimeWorkRequestBuilder<SendRecipeImageWorker>()
                .setInputData(
                    workDataOf(
                        "userToken" to userCredentials.token,
                        "userId" to userCredentials.id,
                        "recipeId" to recipeId,
                        "recipeTitle" to recipeTitle,
                        "imageFilePath" to filePath,
                    )
                )
                .build()
            val workManager = WorkManager.getInstance(context)
            // Waiting on the enqueue result means an enqueue failure surfaces here, before the
            // work state is observed.
            workManager.enqueue(workRequest).result.await()
            // first() suspends until the FinishedWorkFlow wrapper around the work-info stream
            // emits.
            val workInfo = FinishedWorkFlow(workManager.getWorkInfoByIdLiveData(workRequest.id).asFlow()).first()
            // Any state other than SUCCEEDED or FAILED, such as CANCELLED, becomes a
            // WorkCancelledException.
            return when (workInfo.state) {
                WorkInfo.State.SUCCEEDED -> Result.success(Unit)
                // The worker reports an authentication problem through its output data
                WorkInfo.State.FAILED -> Result.failure(
                    if (workInfo.outputData.getBoolean("isAuthError", false)) InvalidAuthException()
                    else Exception("Could not send the image")
                )
                else -> Result.failure(WorkCancelledException())
            }
        }

        /**
         * A hand-written Parceler is used, so write and create must use the same field order: file
         * count, each file, recipeId, recipeTitle, then loginSource.
         */
        companion object : Parceler<SendPicture> {

            override fun SendPicture.write(parcel: Parcel, flags: Int) {
                // The count goes first so that create knows how many serialized files to read
                // back.
                parcel.writeInt(result.files.size)
                result.files.forEach { file ->
                    parcel.writeSerializable(file)
                }
                parcel.writeLong(recipeId)
                parcel.writeString(recipeTitle)
                parcel.writeString(loginSource.name)
            }

            override fun create(parcel: Parcel): SendPicture = SendPicture(
                result = PictureUploadState.Uploaded(
                    List(parcel.readInt()) {
                        // API 33 and later use the typed readSerializable overload. Older versions
                        // use the untyped call with a safe cast.
                        val file = if (Build.VERSION.SDK_INT >= 33) {
                            parcel.readSerializable(null, File::class.java)
                        } else {
                            parcel.readSerializable() as? File
                        }
                        // A null entry, or one that is not a File, throws here and fails the
                        // unparcelling.
                        requireNotNull(file)
                    }
                ),
                recipeId = parcel.readLong(),
                recipeTitle = parcel.readString(),
                loginSource = requireNotNull(parcel.readString()?.let { LoginSource.valueOf(it) }),
            )

            /**
             * The Unit result is dropped, so the callback receives only the action.
             */
            inline fun sendPictureAction(crossinline onResult: (SendPicture) -> Unit) =
                authentifiedActionUseCase<SendPicture, Unit> { action, _ -> onResult(action) }
        }
    }

    /**
     * Toggles the favorite state of the given [recipe] through [FavoriteManager].
     */
    @Parcelize
    data class ToggleFavorite(
        val recipe: AbstractRecipe,
        val source: FavoriteSource? = null,
        val additionalTagParams: Bundle = Bundle.EMPTY,
        override val loginSource: LoginSource = LoginSource.FAVORITE,
    ) : AuthentifiedAction {

        override suspend fun doAction(context: Context, userCredentials: UserCredentials): Result<Boolean> {
            // The Boolean in the result comes straight from the tracker's toggleFavorite and is
            // passed on to toggleFavoriteAction's callback.
            return AuthentifiedAction.get(context).tracker.toggleFavorite(recipe, userCredentials, source, additionalTagParams)
        }

        companion object {
            /**
             * The callback gets the recipe id together with the favorite state from the result.
             */
            inline fun toggleFavoriteAction(crossinline onResult: (recipeId: Long, isFavorite: Boolean) -> Unit) =
                authentifiedActionUseCase<ToggleFavorite, Boolean> { action, isFavorite ->
                    onResult(action.recipe.id, isFavorite)
                }
        }
    }

    /**
     * This action will apply the given [rating] (when positive) to the recipe identified by [recipeId]
     * before posting the [comment] on it (when not blank).
     * Any failure stops the action and is returned as a failed result.
     */
    @Parcelize
    data class CommentAndRate(
        val recipeId: Long,
        val rating: Int,
        val comment: String,
        override val loginSource: LoginSource,
    ) : AuthentifiedAction {

        /**
         * kotlin.Result is written out in full because the nested Result class would otherwise
         * shadow it. runCatching turns any exception from either call into a failure. Because
         * rating runs first, a failed comment leaves the rating already applied.
         */
        override suspend fun doAction(context: Context, userCredentials: UserCredentials): kotlin.Result<Result> =
            runCatching {
                val recipeService = AuthentifiedAction.get(context)
                // A rating of zero or less is skipped. For example, rating 4 calls rate and then
                // records Rating.Value(4).
                val newRating = if (rating > 0) {
                    recipeService.ratingService.rate(
                        userCredentials,
                        recipeId,
                        rating
                    )
                    Rating.Value(rating)
                } else null
                // A blank comment such as "  " is not sent, and its field stays null.
                val submittedComment = if (comment.isNotBlank()) {
                    recipeService.commentService.comment(
                        recipeId,
                        userCredentials.id,
                        userCredentials.token,
                        comment
                    ).comment
                } else {
                    null
                }
                Result(
                    rating = newRating,
                    comment = submittedComment
                )
            }

        companion object {
            inline fun commentAndRateAction(crossinline onResult: (CommentAndRate, Result) -> Unit) =
                authentifiedActionUseCase<CommentAndRate, Result> { action, result -> onResult(action, result) }
        }

        /**
         * A null field means that step was skipped, not that it failed.
         */
        data class Result(
            val rating: Rating.Value?,
            val comment: Comment?
        )
    }

    /**
     * The login entry point this action came from. SendPicture also parcels it by enum name.
     */
    val loginSource: LoginSource

    /**
     * The result type differs per action: Unit, Boolean or CommentAndRate.Result.
     */
    suspend fun doAction(context: Context, userCredentials: UserCredentials): Result<*>

    /** Dependencies needed by the actions, looked up from the application context. */
    interface ActionServices {
        val commentService: RatingApi
        val ratingService: RatingManager
        val tracker: FavoriteManager
    }

    companion object {
        /**
         * Resolves the action dependencies through ServiceLookup each time it is called. Nothing
         * is cached here.
         */
        fun get(context: Context): ActionServices = ServiceLookup.getService(context, ActionServices::class.java)
    }

}
