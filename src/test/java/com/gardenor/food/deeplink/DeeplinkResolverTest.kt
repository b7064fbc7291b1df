/*
 * Checks the app's deep-link router, taken from the AppDependencies service, against three kinds
 * of link. It covers custom-scheme links whose host names the route, web links on the app's own
 * host whose path and file name pick the route and item id, and a route that must pass through the
 * login screen first. Every link goes through the one resolve helper, which fixes the link type to
 * NOTIF and passes null as the third argument. A null result means the router declined the link.
 */
package com.gardenor.food.deeplink

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.deeplink.DeeplinkType
import app.food.ui.AppDependencies
import app.service.ServiceLookup
import com.enki.Enki750g.R
import com.gardenor.food.auth.AuthActivity
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.recipe.comment.CommentAndRateActivity
import com.gardenor.food.tagging.source.RecipeSource
import com.gardenor.food.web.WebContentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeeplinkResolverTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The router comes from the app's own dependency lookup on the Robolectric application, so
     * these checks run against the real route table and string resources rather than a hand-built
     * one.
     */
    private val resolver = ServiceLookup.getService(context, AppDependencies::class.java).getDeepLinkRouter()

    /**
     * relative defaults to false, so a link with no scheme and host is refused unless a caller
     * passes true; the same path later resolves to recipe 12 only in the second call.
     */
    private fun resolve(uri: String, relative: Boolean = false) =
        resolver.resolve(Uri.parse(uri), DeeplinkType.NOTIF, null, relative)

    /**
     * The casts are unchecked, so a non-recipe target, an item info other than a single id, or a
     * null result throws and fails the test instead of yielding a wrong number.
     */
    private fun recipeId(info: app.deeplink.PathDeeplinkInfo?) =
        ((info?.deeplink?.target as DeeplinkTarget.Recipe).info as ItemInfo.Single.Id).id

    @Test
    fun customSchemeLinkOpensTheRouteNamedByItsHost() {
        val info = resolve("gardenor://recipe/12")!!
        assertEquals(DeeplinkRoute.RecipeRoute, info.path)
        assertEquals(12L, recipeId(info))
        // The NOTIF type given to resolve carries through twice: as the recipe's source
        // NOTIFICATION and as the deeplink's own source.
        assertEquals(RecipeSource.NOTIFICATION, (info.deeplink.target as DeeplinkTarget.Recipe).info.source)
        assertEquals(DeeplinkType.NOTIF, info.deeplink.source)
        assertFalse(info.deeplink.skipAds)
        // a public scheme skips the splash ad
        assertTrue(resolve("gardenorpub://recipe/12")!!.deeplink.skipAds)

        // A search link opens the home tab R.id.search and passes its path segment, soup, as the
        // query string in the tab's params bundle.
        val search = resolve("gardenor://search/soup")!!.deeplink.target as DeeplinkTarget.HomeTab
        assertEquals(R.id.search, search.id)
        assertEquals("soup", search.params.getString("query"))

        // Three refusals give null rather than a fallback screen: a non-numeric id on a numeric
        // route, an unknown host, and an unsupported scheme.
        assertNull(resolve("gardenor://recipe/soup"))
        assertNull(resolve("gardenor://nowhere/12"))
        assertNull(resolve("ftp://recipe/12"))
    }

    @Test
    fun webLinkResolvesFromItsPathAndFileName() {
        // The site host is read from a string resource, so these links match whatever host the
        // build configures; https and http with a www prefix are both accepted.
        val host = context.getString(R.string.http_host)
        // The id comes from the file name's trailing part: soup-r12.html under /recipes gives
        // recipe 12, and spring-a7.html under /articles gives article 7.
        assertEquals(12L, recipeId(resolve("https://$host/recipes/soup-r12.html")))
        assertEquals(12L, recipeId(resolve("http://www.$host/recipes/soup-r12.html")))
        val article = resolve("https://$host/articles/spring-a7.html")!!
        assertEquals(DeeplinkRoute.ArticleRoute, article.path)
        assertEquals(7L, ((article.deeplink.target as DeeplinkTarget.Article).info as ItemInfo.Single.Id).id)
        // a content file opens in the web screen
        val file = resolve("https://$host/files/recettes_tart.pdf")!!
        assertEquals(DeeplinkRoute.WebRoute, file.path)
        val intent = (file.deeplink.target as DeeplinkTarget.Activity).intent
        assertEquals(WebContentActivity::class.java.name, intent.component?.className)
        assertEquals("https://$host/files/recettes_tart.pdf", intent.getStringExtra("url"))

        // A valid recipe file name under an unknown path section, or the right path on another
        // host, resolves to null.
        assertNull(resolve("https://$host/other/soup-r12.html"))
        assertNull(resolve("https://elsewhere.example/recipes/soup-r12.html"))
        // a relative link is taken as one of the site's only when asked
        assertNull(resolve("/recipes/soup-r12.html"))
        assertEquals(12L, recipeId(resolve("/recipes/soup-r12.html", relative = true)))
    }

    @Test
    fun routeNeedingLoginGoesThroughTheLoginScreenFirst() {
        // The rate route opens AuthActivity instead of the rating screen, with FAVORITES_LIST as
        // its source extra; the CommentAndRateActivity intent rides along in the nextIntent extra.
        val intent = (resolve("gardenor://rate/5")!!.deeplink.target as DeeplinkTarget.Activity).intent
        assertEquals(AuthActivity::class.java.name, intent.component?.className)
        assertEquals("FAVORITES_LIST", intent.getStringExtra("source"))
        val next = intent.getParcelableExtra<Intent>("nextIntent")!!
        assertEquals(CommentAndRateActivity::class.java.name, next.component?.className)
    }
}
