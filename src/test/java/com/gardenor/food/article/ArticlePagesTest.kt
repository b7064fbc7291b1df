package com.gardenor.food.article

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.deeplink.DeeplinkType
import app.food.ui.AppDependencies
import app.service.ServiceLookup
import backend.BackendServer
import com.enki.Enki750g.R
import com.gardenor.food.article.full.ArticleActivity
import com.gardenor.food.article.full.ArticleViewModel
import com.gardenor.food.article.list.all.ArticleListActivity
import com.gardenor.food.article.list.all.ArticleListViewModel
import com.gardenor.food.article.list.all.QuickFilter
import com.gardenor.food.article.list.home.ArticleSubListActivity
import com.gardenor.food.article.list.home.ArticleSubListViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.deeplink.DeeplinkTarget
import com.gardenor.food.model.Article
import com.gardenor.food.model.FilterDetails
import com.gardenor.food.page.SpecialPageActivity
import com.gardenor.food.page.SpecialPageViewModel
import com.gardenor.food.tagging.source.ArticleSource
import com.gardenor.food.web.WebContentActivity
import com.google.firebase.provider.FirebaseInitProvider
import account.ui.ArticleCategory
import app.articles.list.FilterFlow
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The article screens opened from their deep links, on the backend stand-in's articles and page:
 * the article list (and its quick filters), a home sub-list, the full article, the special page
 * and the web content page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the article pager lays its pages out only in a drawn frame
class ArticlePagesTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val backend = BackendServer()

    @Before
    fun startBackend() {
        launcher.bindManifestServices(app)
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.enki.Enki750g.firebaseinitprovider")
        backend.start(app.resources.getInteger(R.integer.backend_port))
    }

    @After
    fun stopBackend() = backend.stop()

    private fun waitFor(drawn: Activity? = null, condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            // A phone draws the window each frame: Compose lays out the pager's pages then.
            drawn?.window?.decorView?.let { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met")
    }

    /** The intent that the app's deep link resolver opens for a link (DeeplinkTarget.open). */
    private fun intentOf(link: String): Intent {
        val resolver = ServiceLookup.getService(app, AppDependencies::class.java).getDeepLinkRouter()
        return when (val target = resolver.resolve(Uri.parse(link), DeeplinkType.NOTIF)!!.deeplink.target) {
            is DeeplinkTarget.Article -> with(ArticleActivity) { app.createIntent(target.info) }
            else -> (target as DeeplinkTarget.Activity).intent
        }
    }

    @Test
    fun articleListPagesTheArticlesAndFiltersThemByCategory() {
        val activity = Robolectric.buildActivity(ArticleListActivity::class.java, intentOf("gardenor://actu")).setup().get()
        val model = ViewModelProvider(activity)[ArticleListViewModel::class.java]
        waitFor { model.pagedItems.size == 3 }
        // The next page asked is the search's second, empty: the list ends.
        waitFor(activity) { !model.loadMoreEnabled.value }
        // An opened article pages through the loaded list.
        val info = model.itemInfoOf(model.pagedItems[1]) as ItemInfo.Multiple.Paged<*>
        assertEquals(model.pagedItems[1].id, info.id)
        assertEquals(ArticleSource.ALL_NEWS, info.source)
        assertEquals(3, info.loadedData.size)

        // The filters offered are those the unfiltered results count articles for, in their order
        // (Other only when no standard filter counts any).
        assertEquals(listOf(QuickFilter.FoodNews, QuickFilter.Tips), runBlocking { model.quickFilters.first() })
        // A quick filter narrows the search to its categories: the tips are one article.
        model.selectQuickFilter(QuickFilter.Tips)
        waitFor { model.pagedItems.map { it.id } == listOf(201L) }
        // Other leaves out every standard filter's categories.
        model.selectQuickFilter(QuickFilter.Other)
        waitFor { model.pagedItems.map { it.id } == listOf(203L) }
        model.selectQuickFilter(null)
        waitFor { model.pagedItems.size == 3 }
    }

    @Test
    fun articleListLoadsTheBannerRequestsIntoItsAdState() {
        val activity = Robolectric.buildActivity(ArticleListActivity::class.java, intentOf("gardenor://actu")).setup().get()
        val model = ViewModelProvider(activity)[ArticleListViewModel::class.java]
        waitFor(activity) { model.bannerFlow.subscriptionCount.value > 0 }
    }

    @Test
    fun quickFiltersAreThoseTheResultsCount() = runBlocking {
        // The search answers its category counts as {"options": {"<category id>": count}, "count": total}.
        val counted = { json: String -> Json.decodeFromString(FilterDetails.serializer(), json) }
        val label = QuickFilter.Tips.categoryIds.label
        // Tips' category 1045 counted: Tips is offered, and Other (whatever no standard filter covers) is not.
        val details = mapOf(label to counted("""{"options": {"1045": 2, "1032": 0}, "count": 2}"""))
        assertEquals(listOf(QuickFilter.Tips), FilterFlow(MutableStateFlow<Map<String, FilterDetails>?>(details)).first())
        assertFalse(QuickFilter.Other.matches(details))
        // Only a category no standard filter covers: Other alone is offered.
        val others = mapOf(label to counted("""{"options": {"9999": 3}, "count": 3}"""))
        assertEquals(listOf(QuickFilter.Other), FilterFlow(MutableStateFlow<Map<String, FilterDetails>?>(others)).first())
        assertTrue(FilterFlow(MutableStateFlow<Map<String, FilterDetails>?>(null)).first().isEmpty())
    }

    @Test
    fun subListShowsTheCategorysArticles() {
        val activity = Robolectric.buildActivity(ArticleSubListActivity::class.java, intentOf("gardenor://training")).setup().get()
        val model = ViewModelProvider(activity)[ArticleSubListViewModel::class.java]
        assertEquals(ArticleCategory.TRAIN, model.type)
        waitFor { model.pagedItems.isNotEmpty() }
        // The next page asked is the search's second, empty: the list ends.
        waitFor(activity) { !model.loadMoreEnabled.value }
        assertTrue(model.createSearchKey(0).params.values.contains(ArticleCategory.TRAIN.queryParams))
    }

    @Test
    fun fullArticleLoadsItsParts() {
        val activity = Robolectric.buildActivity(ArticleActivity::class.java, intentOf("gardenor://article/201")).setup().get()
        waitFor(activity) { "article201" in activity.viewModelStore.keys() }
        val model = ViewModelProvider(activity)["article201", ArticleViewModel::class.java]
        waitFor { model.state.value is ArticleViewModel.ArticleState.Loaded }
        val article = model.state.value.article as Article
        assertEquals("Réussir sa pâte brisée", article.title)
        assertEquals("Le beurre doit rester froid.", article.parts.single().content?.content)
    }

    @Test
    fun specialPageShowsItsSections() {
        val activity = Robolectric.buildActivity(SpecialPageActivity::class.java, intentOf("gardenor://page/1")).setup().get()
        val model = ViewModelProvider(activity)[SpecialPageViewModel::class.java]
        waitFor { !model.isLoading }
        assertFalse(model.hasError)
        assertTrue(model.content.isNotEmpty())
        assertTrue(model.content.all { it.recipes.isNotEmpty() })
        // Its back arrow closes it.
        fun back(node: SemanticsNode): SemanticsNode? = node.takeIf { "Back" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() && SemanticsActions.OnClick in it.config } ?: node.children.firstNotNullOfOrNull(::back)
        val compose = (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest
        back(compose.semanticsOwner.rootSemanticsNode)!!.config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun webContentLoadsThePageItIsGiven() {
        val url = "http://127.0.0.1:${app.resources.getInteger(R.integer.backend_port)}/articles/201"
        val activity = Robolectric.buildActivity(WebContentActivity::class.java, WebContentActivity.createIntent(app, url)).setup().get()
        val webView = activity.findViewById<WebView>(R.id.webview)
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        // A link of the page goes through the view model's deep link resolution: the app opens its
        // screen, and the web view stays on its page.
        @Suppress("DEPRECATION")
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "gardenor://page/1"))
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(SpecialPageActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
    }
}
