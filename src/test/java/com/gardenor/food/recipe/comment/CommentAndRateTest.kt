/*
 * Runs the rate-and-comment action through the app's own services against a local backend, then
 * reads back what the backend kept and what the action returned.
 */
package com.gardenor.food.recipe.comment

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.enki.Enki750g.R
import com.gardenor.food.auth.UserCredentials
import com.gardenor.food.auth.actions.AuthentifiedAction
import com.gardenor.food.model.Rating
import com.gardenor.food.tagging.source.LoginSource
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rate-and-comment screen's action, run by the app's own services against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CommentAndRateTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val backend = BackendServer()
    /**
     * User id 2 with the token the backend accepts for that user; the refusal test pairs the same
     * id with another token.
     */
    private val louis = UserCredentials(2, "token-louis")

    @Before
    fun startBackend() = backend.start(context.resources.getInteger(R.integer.backend_port))

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun aSignedInUserRatesThenCommentsARecipe() = runBlocking {
        val services = AuthentifiedAction.get(context)
        // doAction returns a Result, and getOrThrow rethrows its failure so the test fails with
        // the cause.
        val result = AuthentifiedAction.CommentAndRate(102, 4, "Très bon", LoginSource.COMMENTS).doAction(context, louis).getOrThrow()
        assertEquals(Rating.Value(4), result.rating)
        assertEquals("Très bon", result.comment!!.content)
        // The backend keeps both, and the app's rating manager now shows the user's rating.
        assertEquals(Rating.Value(4), services.commentService.fetchRating(102, 2, "token-louis"))
        // observeRating takes runBlocking's scope, and value reads the rating it holds right after
        // the action.
        assertEquals(Rating.Value(4), services.ratingService.observeRating(this, 102).value)

        // No rating and a blank comment: nothing is sent, and the action still succeeds.
        val nothing = AuthentifiedAction.CommentAndRate(102, 0, " ", LoginSource.COMMENTS).doAction(context, louis).getOrThrow()
        // A zero rating and a whitespace-only comment both come back null.
        assertNull(nothing.rating)
        assertNull(nothing.comment)
    }

    @Test
    fun aRefusedRatingStopsTheActionBeforeTheComment() = runBlocking {
        val result = AuthentifiedAction.CommentAndRate(102, 5, "Jamais envoyé", LoginSource.COMMENTS)
            .doAction(context, UserCredentials(2, "token-foreign"))
        assertTrue(result.isFailure)
        // Only the first page of the recipe's comments is checked.
        val comments = AuthentifiedAction.get(context).commentService.getComments(102, 1).items.map { it.content }
        assertTrue("Jamais envoyé" !in comments)
    }
}
