/*
 * Runs the app's Retrofit services for pages, brand channels, search, the app profile and related
 * articles against a local BackendServer, decoding each answer with the same polymorphic Json the
 * app uses. Every service comes from service(), which sets up the deeplink resolver, the
 * serializers, the request interceptors, the call adapter and the converter. JUnit makes a new
 * instance of the class for each test, so each test gets its own BackendServer, started before it
 * and stopped after it. The last test adds a Room database and checks that a paged store keeps a
 * fetched page and reads it back from there.
 */
package api

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.api.CallAdapterFactories
import app.api.ConverterFactory
import app.api.RequestInterceptors
import app.article2.AdviceSerializer
import app.article2.ContentType
import app.data.DatabaseConverters
import app.db.RequestPage
import app.db.dao.ArticlePageFlow
import app.paging.providePagedStore
import app.serializers.JsonPolymorphicConfig
import backend.BackendServer
import com.enki.Enki750g.R
import com.gardenor.food.db.Database
import com.gardenor.food.deeplink.DeeplinkResolver
import com.gardenor.food.model.Advice
import com.gardenor.food.model.ArticlePartSerializer
import com.gardenor.food.model.DaldaLorSection
import com.gardenor.food.model.Document
import com.gardenor.food.model.FilterOptions
import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.ResultPage
import com.gardenor.food.store.RelatedArticlesKey
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Retrofit

/** The pages, brand channel and search services against the backend stand-in, decoded by the app's Json. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentServicesTest {
    /**
     * Robolectric's application, whose resources give both the server port and the API host.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val backend = BackendServer()

    /**
     * The port comes from the same resources as R.string.api_host, so the server listens where the
     * services send their requests.
     */
    @Before
    fun startBackend() = backend.start(context.resources.getInteger(R.integer.backend_port))

    /**
     * Stopping after each test frees the port for the next test's server.
     */
    @After
    fun stopBackend() = backend.stop()

    /** Built the way the app's component builds its API services, on the app's polymorphic Json. */
    private inline fun <reified T> service(): T {
        // The lambda runs only when the resolver needs an account; error() makes any such call
        // fail the test instead of going on without one.
        val resolver = DeeplinkResolver(context) { error("no account is needed to read these pages") }
        // The app's AdviceSerializer and ArticlePartSerializer are registered here so that
        // polymorphic advice and page parts decode with the app's own rules.
        val json = Json(builderAction = JsonPolymorphicConfig(AdviceSerializer(resolver), ArticlePartSerializer(context)))
        // Because T is reified, create() gets the interface's class at the call site; each call
        // builds its own client and Retrofit instance.
        return Retrofit.Builder()
            .baseUrl(context.getString(R.string.api_host))
            .client(RequestInterceptors().modify(OkHttpClient.Builder(), context).build())
            .addCallAdapterFactory(CallAdapterFactories.DEFAULT)
            .addConverterFactory(ConverterFactory(json))
            .build()
            .create(T::class.java)
    }

    @Test
    fun aPageAndTheBrandChannelsDecodeIntoModels() = runBlocking {
        val page = service<PageService>().getPage(1, true, 10, ContentType.RECIPE)
        assertEquals(listOf("À la une", "À lire"), page.parts.map { it.label })
        // Checks the ids inside the first part as well as the labels, so content that decodes into
        // the wrong type fails here and not only at a label.
        assertEquals(listOf(101L, 201L, 601L), page.parts[0].content.map { it.id })
        assertEquals(listOf(602L), page.parts[0].tags.map { it.id })

        val channels = service<DaldaLorService>()
        assertEquals(listOf("Maison Verger", "Fromagerie Alpine"), channels.getBrandChannels().items.map { it.title })
        val channel = channels.getDaldaLor(701)
        // The first section must decode as a Highlight; any other subtype makes the cast throw and
        // fails the test.
        val highlights = (channel.sections[0] as DaldaLorSection.Highlight).items
        // The highlights mix Document and LightRecipe items, so each id is read from whichever of
        // the two types the item has.
        assertEquals(listOf(101L, 103L, 7010L), highlights.map { if (it is Document) it.id else (it as LightRecipe).id })
        assertEquals(DaldaLorSection.Products(3, 3), channel.sections[3])
        // Pages of two products: the second page holds the third.
        assertEquals(listOf("Cidre doux"), channels.getProducts(701, 3, 2, 2).items.map { it.title })
        // Brand channel 702 with "all" answers recipes 102 and 104 on its first page of ten.
        assertEquals(listOf(102L, 104L), channels.getRecipes(702, "all", 1, 10).items.map { it.id })
    }

    @Test
    fun aFilteredSearchAnswersTheMatchingRecipesAndTheirFilterCounts() = runBlocking {
        val search = service<RecipeSearchSource>()
        // The filter map is keyed by filter name; only recipes 101 and 103 are "Très facile".
        val easy = search.searchRecipes(mapOf("difficulty" to "Très facile"), false, 1, 10)
        assertEquals(listOf(101L, 103L), easy.items.map { it.id })
        // The response must carry its filters; a null here throws and fails the test.
        val filters = easy.filters!!
        // Over the two matching recipes, the ingredients filter counts 2, and "chocolat" occurs in
        // just one of them.
        assertEquals(2L, filters.getValue("ingredients").count)
        assertEquals(1L, (filters.getValue("ingredients").options as FilterOptions.Count).counts.get("chocolat"))
        // A flag counts the recipes that have it.
        assertEquals(1L, filters.getValue("has_video").count)
        // Two filters combine: of the recipes, only 104 is both "Facile" and has a video. The flag
        // goes as the string "true".
        assertEquals(listOf(104L), search.searchRecipes(mapOf("difficulty" to "Facile", "has_video" to "true"), false, 1, 10).items.map { it.id })

        // The categories list both difficulty values and brand channel titles, in the order the
        // server sends them.
        assertEquals(listOf("Très facile", "Facile", "Maison Verger", "Fromagerie Alpine"), search.fetchCategories().items.map { it.title })
    }

    @Test
    fun theAppProfileIsServedForTheAppsTokenOnly() = runBlocking {
        val config = service<AppConfigService>()
        // The profile's capping decodes into a Duration, here five minutes.
        assertEquals(Duration.ofMinutes(5), config.getAppProfile(1, "app-config-token").interstitialCapping)
        // Retrofit throws HttpException for a non-2xx answer. runCatching keeps it, and if the
        // call succeeded the null cast below fails the test.
        val refused = runCatching { config.getAppProfile(1, "another-token") }.exceptionOrNull()
        assertEquals(403, (refused as HttpException).code())
    }

    @Test
    fun aPagedStoreFetchesAPageOnceAndThenReadsItFromTheDatabase() = runBlocking {
        // A file-backed Room database named "database"; the type converter builds each Advice with
        // the same value for both arguments.
        val database = Room.databaseBuilder(context, Database::class.java, "database")
            .addTypeConverter(DatabaseConverters { Advice(it, it) })
            .build()
        // Both stores below share this DAO, so the second one sees what the first one saved.
        val dao = database.articleDao()
        // The related articles' store, as the app's article screen builds it.
        fun store(fetch: suspend (ArticleService, RelatedArticlesKey) -> ResultPage<LightArticle>) =
            providePagedStore<RelatedArticlesKey, LightArticle, ArticleService>(
                context, service(), database.requestDao(), "relatedArticles",
                fetcher = fetch,
                resultPageSource = { key -> RequestPage(key).let { ArticlePageFlow(dao.searchArticles(key.pageNumber, it.type, it.key)) } },
                insertPage = { key, page -> dao.saveResultPage(key, page) },
            )
        // Article 201, page 1.
        val key = RelatedArticlesKey(201, 1)
        // The first store misses, fetches through getRelatedArticles, saves the page with
        // saveResultPage and answers it from the DAO's flow.
        assertEquals(listOf(202L, 203L), store { api, k -> api.getRelatedArticles(k.articleId, k.pageNumber) }.getPage(key).items.map { it.id })
        // A new store (an empty memory cache) reads the stored page without fetching it again.
        assertEquals(listOf(202L, 203L), store { _, _ -> error("fetched again") }.getPage(key).items.map { it.id })
        // Closed only after both stores have read the page.
        database.close()
    }
}
