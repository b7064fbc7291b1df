/*
 * Checks the rating service's reads (recipe, comments, photos, related recipes) and the search
 * source against a local BackendServer, then the writes a signed-in user makes: a rating, a
 * comment, a report and a photo upload. service() is generic over the service interface and
 * decodes with a lenient Json that ignores unknown keys and takes the class discriminator from
 * "@type". The second test depends on its order: the rating is read before and after it is posted,
 * and the comment list and photo count include what the test has just sent.
 */
package api

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.api.CallAdapterFactories
import app.api.ConverterFactory
import app.api.MetricsInterceptor
import app.api.RequestInterceptors
import backend.BackendServer
import com.enki.Enki750g.R
import com.gardenor.food.model.Rating
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RatingApiTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val backend = BackendServer()

    @Before
    fun startBackend() = backend.start(context.resources.getInteger(R.integer.backend_port))

    @After
    fun stopBackend() = backend.stop()

    /** Built the way the app's component builds its API services. */
    private inline fun <reified T> service(): T {
        // modify() returns the builder that the metrics interceptor is then added to.
        val clientBuilder = RequestInterceptors().modify(OkHttpClient.Builder(), context)
        clientBuilder.addInterceptor(MetricsInterceptor(0).apply { level = 1 })
        // Polymorphic answers name their subtype in "@type", not in the default "type" field.
        val json = Json { ignoreUnknownKeys = true; classDiscriminator = "@type"; isLenient = true }
        return Retrofit.Builder()
            .baseUrl(context.getString(R.string.api_host))
            .client(clientBuilder.build())
            .addCallAdapterFactory(CallAdapterFactories.DEFAULT)
            .addConverterFactory(ConverterFactory(json))
            .build()
            .create(T::class.java)
    }

    @Test
    fun aRecipesPagesDecodeIntoModels() = runBlocking {
        val api = service<RatingApi>()
        assertEquals(3, api.getRecipe(101).steps.size)
        val comments = api.getComments(101, 1)
        assertEquals(2, comments.total)
        assertEquals("Louis", comments.items[0].author.nickname)
        // creationDate decodes into a date type, which exposes the year.
        assertEquals(2024, comments.items[0].creationDate.year)
        // Every photo item must carry a photo; one without fails the test at the !!.
        assertEquals(listOf("http://127.0.0.1/photos/101-1.jpg", "http://127.0.0.1/photos/101-2.jpg"), api.getRecipePhotos(101, 1).items.map { it.photo!!.url })
        // Pages of two: the second page of related recipes holds the last one.
        assertEquals(listOf("Quiche lorraine"), api.fetchRelatedRecipes(101, 2).items.map { it.title })

        val search = service<RecipeSearchSource>()
        assertEquals(listOf("Tarte aux pommes"), search.searchRecipes(mapOf("q" to "tarte"), true, 1, 10).items.map { it.title })
        // With an empty filter map and pages of five, all three articles fit on the first page.
        assertEquals(3, search.searchArticles(emptyMap(), false, 1, 5).items.size)
    }

    @Test
    fun aSignedInUserRatesCommentsReportsAndSendsAPhoto() = runBlocking {
        val api = service<RatingApi>()
        // Before any rating, the server answers Rating.None instead of an error.
        assertEquals(Rating.None, api.fetchRating(102, 2, "token-louis"))
        api.postRating(102, 2, "token-louis", 4)
        assertEquals(Rating.Value(4), api.fetchRating(102, 2, "token-louis"))

        // The answer carries both a success flag and the stored comment, whose id is used for the
        // report below.
        val posted = api.comment(102, 2, "token-louis", "Très bon")
        assertTrue(posted.success)
        assertEquals("Très bon", posted.comment.content)
        // The new comment comes after the one already there.
        assertEquals(listOf("Parfait avec un rôti.", "Très bon"), api.getComments(102, 1).items.map { it.content })
        // The report is sent with another user's token and passes as long as no exception is
        // thrown.
        api.reportComment(posted.comment.id, 1, "token-camille", "Hors sujet")

        // A temporary three-byte file; toFormPart("file") makes it the multipart part named
        // "file".
        val picture = File.createTempFile("gratin", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        api.sendRecipeImage(102, 2, "token-louis", picture.toFormPart("file"))
        // Recipe 102 had no photo before; the upload makes the total 1.
        assertEquals(1, api.getRecipePhotos(102, 1).total)

        // Another user's token is refused.
        val refused = runCatching { api.postRating(102, 2, "token-camille", 1) }.exceptionOrNull()
        // The refused call is the same rating request as above but with another user's token, so
        // the 403 comes from the token alone.
        assertEquals(403, (refused as HttpException).code())
    }
}
