/*
 * Maps incoming links to in-app destinations: each DeeplinkRoute subclass turns a context, link
 * type, uri, optional parameter and extras into a DeeplinkTarget, or null when the link cannot be
 * served. ItemRoute parses the parameter as a numeric id before building a target, while
 * HomeTabRoute ignores the uri, parameter and extras. resolveTarget wraps resolve and, for routes
 * that require login, replaces an activity target with the login screen carrying the original
 * intent as its next step. WebInfo checks a uri's host and second-to-last path segment against
 * resource strings. The companion holds every route object declared here, ordered by
 * DeeplinkComparator.
 */
package com.gardenor.food.deeplink

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.core.os.bundleOf
import com.enki.Enki750g.R
import com.gardenor.food.article.list.all.ArticleListActivity
import com.gardenor.food.article.list.home.ArticleSubListActivity
import com.gardenor.food.auth.AuthActivity
import com.gardenor.food.daldaLor.DaldaLorActivity
import com.gardenor.food.daldaLor.DaldaLorInfo
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Rating
import com.gardenor.food.page.SpecialPageActivity
import com.gardenor.food.player.PlayerActivity
import com.gardenor.food.premium.PremiumActivity
import com.gardenor.food.recipe.comment.CommentAndRateActivity
import com.gardenor.food.recipe.comment.CommentAndRateViewModel
import com.gardenor.food.settings.SettingsActivity
import com.gardenor.food.settings.account.AccountSettingsActivity
import com.gardenor.food.tagging.source.ArticleSource
import com.gardenor.food.tagging.source.LoginSource
import com.gardenor.food.tagging.source.RecipeSource
import com.gardenor.food.web.WebContentActivity
import account.ui.ArticleCategory
import app.deeplink.DeeplinkComparator
import app.deeplink.DeeplinkSource
import app.deeplink.DeeplinkType
import app.deeplink.FilenamePatterns
import app.service.ServiceLookup
import premium.PremiumManager

/**
 * Routing between a deeplink/uri/url and an internal target.
 */
abstract class DeeplinkRoute(val name: String?, val webInfo: WebInfo?, val flags: Int) {
    /**
     * Should we check the log-in status before starting the [resolve] result
     */
    open fun requiresLogin() = false

    /**
     * Defaults to true for every source; ArticleSubListRoute, ArticleRoute and PremiumRoute narrow
     * it with resource flags or subscription state.
     */
    open fun isAvailable(context: Context, source: DeeplinkSource) = true

    abstract fun resolve(context: Context, type: DeeplinkType, uri: Uri, param: String?, extra: Bundle): DeeplinkTarget?

    fun resolveTarget(context: Context, type: DeeplinkType, uri: Uri, param: String?, extra: Bundle, ignoreLoginRequirement: Boolean) =
        resolve(context, type, uri, param, extra)?.let {
            // A null from resolve skips this block entirely, so the result is null. Otherwise,
            // when login is not waived and the route needs it, an activity target is wrapped into
            // the login target, and any other kind of target is dropped to null because only an
            // intent can be forwarded after login.
            if (!ignoreLoginRequirement && requiresLogin()) {
                if (it is DeeplinkTarget.Activity) {
                    LoginRoute.buildLoginTarget(context, it)
                } else {
                    null
                }
            } else {
                it
            }
        }

    /**
     * Item routes always use flags 0 and have no WebInfo unless a subclass passes one.
     */
    abstract class ItemRoute(name: String, webInfo: WebInfo? = null) :
        DeeplinkRoute(name, webInfo, 0) {
        /**
         * A param of "123" becomes id 123; a null, non-numeric or out-of-range param yields null
         * without calling createTargetForId.
         */
        override fun resolve(context: Context, type: DeeplinkType, uri: Uri, param: String?, extra: Bundle) =
            param?.toLongOrNull()?.let { createTargetForId(context, type, it) }

        abstract fun createTargetForId(context: Context, type: DeeplinkType, id: Long): DeeplinkTarget?
    }

    /**
     * resolve is final here, so home-tab routes never see the type, uri, param or extras; their
     * target depends only on the context.
     */
    abstract class HomeTabRoute(name: String) : DeeplinkRoute(name, null, 0) {
        final override fun resolve(context: Context, type: DeeplinkType, uri: Uri, param: String?, extra: Bundle): DeeplinkTarget? {
            return createTarget(context)
        }

        abstract fun createTarget(context: Context): DeeplinkTarget?
    }

    /**
     * Tells whether a uri matches the configured host and path prefix.
     */
    data class WebInfo(val pathPrefixResId: Int = 0, val regexes: List<Regex> = emptyList(), val pathBaseHostResId: Int = 0) {
        /**
         * Regexes are only checked for emptiness here, so a WebInfo with regexes but no host or
         * prefix matches any uri whose path satisfies nothing else.
         */
        fun matches(resources: Resources, uri: Uri): Boolean {
            // A resource id of 0 means "not configured", and takeIf skips the getString lookup for
            // it.
            val pathBaseHost = pathBaseHostResId.takeIf { it != 0 }?.let { resources.getString(it) }
            val pathPrefix = pathPrefixResId.takeIf { it != 0 }?.let { resources.getString(it) }
            // With nothing configured at all, no uri matches.
            if (regexes.isEmpty() && pathBaseHost.isNullOrBlank() && pathPrefix.isNullOrBlank()) {
                return false
            }
            // The host must equal the resource string exactly when one is configured.
            if (!pathBaseHost.isNullOrBlank() && uri.host != pathBaseHost) {
                return false
            }
            val segments = uri.pathSegments
            // For a path "/x/y", segments are [x, y], lastIndex is 1, and segment 0 ("x") is
            // compared with the prefix. A single-segment or empty path gives index -1 or -2,
            // getOrNull returns null, and a configured prefix then fails.
            return pathPrefix.isNullOrBlank() || segments.getOrNull(segments.lastIndex - 1) == pathPrefix
        }
    }

    /**
     * Four article sub-list tabs, each bound to one fixed category.
     */
    object ConsoRoute : ArticleSubListRoute("conso", ArticleCategory.CONSUMER)
    object AdvicesRoute : ArticleSubListRoute("advices", ArticleCategory.HEALTHY)
    object TrainingRoute : ArticleSubListRoute("training", ArticleCategory.TRAIN)
    object TutorialsRoute : ArticleSubListRoute("tutorials", ArticleCategory.TUTORIAL)

    /**
     * Availability comes only from the has_articles_tab flag, whatever the source; the target
     * opens the sub-list for this route's category.
     */
    abstract class ArticleSubListRoute(name: String, val category: ArticleCategory) : HomeTabRoute(name) {
        final override fun isAvailable(context: Context, source: DeeplinkSource) = context.resources.getBoolean(R.bool.has_articles_tab)

        final override fun createTarget(context: Context): DeeplinkTarget? {
            val intent = with(ArticleSubListActivity) { context.newIntent(category) }
            return DeeplinkTarget.Activity(intent)
        }
    }

    /**
     * Matches on the article_path prefix with no host check; the pattern expects a name ending in
     * "-a", an optionally empty digit group, a dot and any suffix.
     */
    object ArticleRoute : ItemRoute("article", WebInfo(R.string.article_path, listOf(".*-a(\\d*)\\..*$".toRegex()), 0)) {
        override fun isAvailable(context: Context, source: DeeplinkSource): Boolean {
            // Only links from DeeplinkSource.DEEPLINK depend on articles_enabled; every other
            // source falls back to the default true.
            if (source != DeeplinkSource.DEEPLINK) return super.isAvailable(context, source)
            val resources = context.resources
            return resources.getBoolean(R.bool.articles_enabled)
        }

        override fun createTargetForId(context: Context, type: DeeplinkType, id: Long): DeeplinkTarget {
            // Maps the deeplink type to the tagging source of the article
            val source = when (type) {
                // Browser, app indexing and share links all tag as a browser source; any type not
                // listed here tags as HOME.
                DeeplinkType.BROWSER, DeeplinkType.APP_INDEXING, DeeplinkType.SHARE -> ArticleSource.BROWSER
                DeeplinkType.NOTIF -> ArticleSource.NOTIFICATION
                DeeplinkType.ARTICLE -> ArticleSource.ARTICLE
                DeeplinkType.RECIPE -> ArticleSource.RECIPE
                DeeplinkType.BRAND_CHANNEL -> ArticleSource.BRANDED_CHANNEL
                DeeplinkType.INTERNAL -> ArticleSource.RELATED_ARTICLES
                else -> ArticleSource.HOME
            }
            return DeeplinkTarget.Article(ItemInfo.Single.Id(id, source, null))
        }

        override fun resolve(context: Context, type: DeeplinkType, uri: Uri, param: String?, extra: Bundle): DeeplinkTarget? {
            val resources = context.resources
            // When articles are disabled the id is never parsed: the whole uri opens as web
            // content, so even a missing or non-numeric param still gives a target.
            return if (resources.getBoolean(R.bool.articles_enabled)) {
                super.resolve(context, type, uri, param, extra)
            } else {
                DeeplinkTarget.Activity(WebContentActivity.createIntent(context, uri.toString()))
            }
        }
    }

    object DaldaLorRoute : ItemRoute("daldaLor") {
        override fun createTargetForId(context: Context, type: DeeplinkType, id: Long): DeeplinkTarget {
            val daldaLorInfo = DaldaLorInfo.Id(id)
            return DeeplinkTarget.Activity(DaldaLorActivity.createIntent(context, daldaLorInfo))
        }
    }

    /**
     * Matches on the recipe_path prefix with no host check.
     */
    object RecipeRoute :
        ItemRoute(
            "recipe",
            WebInfo(R.string.recipe_path, listOf(FilenamePatterns.revisionPattern), 0)
        ) {
        override fun createTargetForId(context: Context, type: DeeplinkType, id: Long): DeeplinkTarget {
            val source = RecipeSource.fromSource(type)
            return DeeplinkTarget.Recipe(ItemInfo.Single.Id(id, source, null))
        }
    }

    object RateRoute : ItemRoute("rate") {
        /**
         * Through resolveTarget, the comment-and-rate intent becomes the login screen's
         * nextIntent.
         */
        override fun requiresLogin() = true

        override fun createTargetForId(context: Context, type: DeeplinkType, id: Long): DeeplinkTarget {
            val recipe = RecipeSource.fromSource(type)
            val recipeInfo = CommentAndRateViewModel.RecipeInfo(id, recipe, true, null)
            val activity = with(CommentAndRateActivity) { context.createIntent(recipeInfo, Rating.None) }
            return DeeplinkTarget.Activity(activity)
        }
    }

    object PageRoute : ItemRoute("page") {
        override fun createTargetForId(context: Context, type: DeeplinkType, id: Long): DeeplinkTarget? {
            val intent = with(SpecialPageActivity) { context.newIntent(id, null) }
            return DeeplinkTarget.Activity(intent)
        }
    }

    /**
     * The tagging source is always NOTIFICATION, whatever the link type.
     */
    object VideoRoute : ItemRoute("video") {
        override fun createTargetForId(context: Context, type: DeeplinkType, id: Long): DeeplinkTarget? {
            val recipe = RecipeSource.NOTIFICATION
            val intent = with(PlayerActivity) { context.newIntent("recipe", ItemInfo.Single.Id<AbstractRecipe>(id, recipe, null), "deeplink") }
            return DeeplinkTarget.Activity(intent)
        }
    }

    /**
     * Has no name and uses flags 1; its WebInfo sets only a host, so matches accepts any uri on
     * content_base_host regardless of path.
     */
    object WebRoute :
        DeeplinkRoute(null, WebInfo(pathBaseHostResId = R.string.content_base_host, regexes = FilenamePatterns.filePatterns), 1) {
        /**
         * Always opens the full uri string in WebContentActivity, never returning null.
         */
        override fun resolve(context: Context, type: DeeplinkType, uri: Uri, param: String?, extra: Bundle): DeeplinkTarget? {
            return DeeplinkTarget.Activity(
                WebContentActivity.createIntent(
                    context,
                    uri.toString()
                )
            )
        }
    }

    /**
     * Query priority: a non-blank param, then the "query" extra, then an empty bundle. A param of
     * "  " with extra query "soup" gives a bundle with query "soup".
     */
    object SearchRoute : DeeplinkRoute("search", null, 0) {
        override fun resolve(context: Context, type: DeeplinkType, uri: Uri, param: String?, extra: Bundle): DeeplinkTarget? {
            return DeeplinkTarget.HomeTab(
                R.id.search, param?.takeIf { it.isNotBlank() }?.let { bundleOf("query" to it) }
                    ?: extra.getString("query")?.let { bundleOf("query" to it) }
                    ?: Bundle.EMPTY)
        }
    }

    object FavoritesRoute : HomeTabRoute("favorites") {
        override fun createTarget(context: Context) = DeeplinkTarget.HomeTab(R.id.favorite)
    }

    /**
     * The subscription service is looked up on every call, and the route is offered only to users
     * who are not premium.
     */
    object PremiumRoute : HomeTabRoute("premium") {
        override fun isAvailable(context: Context, source: DeeplinkSource): Boolean {
            val manager = ServiceLookup.getService(context, SubscriptionProvider::class.java).getSubscription()
            return !manager.isPremium()
        }

        override fun createTarget(context: Context): DeeplinkTarget {
            val bundle = Bundle()
            return DeeplinkTarget.Activity(Intent(context, PremiumActivity::class.java).putExtras(bundle).setData(null))
        }

        /**
         * Fetched through ServiceLookup to reach the PremiumManager.
         */
        interface SubscriptionProvider {
            fun getSubscription(): PremiumManager
        }
    }

    /**
     * Registered under "plus" but opens the settings screen.
     */
    object PlusRoute : HomeTabRoute("plus") {
        override fun createTarget(context: Context): DeeplinkTarget? {
            val bundle = Bundle()
            return DeeplinkTarget.Activity(Intent(context, SettingsActivity::class.java).putExtras(bundle).setData(null))
        }
    }

    object VideosRoute : HomeTabRoute("videos") {
        override fun createTarget(context: Context) = DeeplinkTarget.HomeTab(R.id.videos)
    }

    /**
     * On API 33 and above createTarget returns null, so resolveTarget also yields null for this
     * route.
     */
    object NotificationPermissionRoute : HomeTabRoute("notifPermission") {
        override fun createTarget(context: Context): DeeplinkTarget? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                null
            } else {
                // From API 26 to 32 this opens the app's notification settings by package name;
                // below 26 it opens the app details page through a "package:" uri.
                val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                } else {
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + context.packageName)
                    )
                }
                DeeplinkTarget.Activity(intent)
            }
        }
    }

    object NewsletterRoute : HomeTabRoute("newsletter") {
        /**
         * Through resolveTarget, the account settings intent is deferred behind login.
         */
        override fun requiresLogin() = true

        override fun createTarget(context: Context): DeeplinkTarget? {
            val bundle = Bundle()
            return DeeplinkTarget.Activity(Intent(context, AccountSettingsActivity::class.java).putExtras(bundle).setData(null))
        }
    }

    object LoginRoute : HomeTabRoute("login") {
        /**
         * Passing null leaves no follow-up screen after login.
         */
        override fun createTarget(context: Context) = buildLoginTarget(context, null)

        /**
         * Called by resolveTarget for every route that requires login; the login source is always
         * FAVORITES_LIST, whatever route triggered it.
         */
        fun buildLoginTarget(context: Context, nextActivity: DeeplinkTarget.Activity?): DeeplinkTarget.Activity {
            val bundle = Bundle().apply {
                putString("startRoute", "login/{source}")
                putString("source", LoginSource.FAVORITES_LIST.name)
                putBoolean("fromDeeplink", true)
                // The wrapped target's intent travels as a Parcelable extra, so it is null for a
                // plain login link.
                putParcelable("nextIntent", nextActivity?.intent)
            }
            return DeeplinkTarget.Activity(
                Intent(context, AuthActivity::class.java).putExtras(bundle).setData(null)
            )
        }
    }

    /**
     * Registered under the name "actu" and opens the full article list.
     */
    object ArticleListRoute : HomeTabRoute("actu") {
        override fun createTarget(context: Context): DeeplinkTarget? {
            val bundle = Bundle()
            val intent = Intent(context, ArticleListActivity::class.java).putExtras(bundle).setData(null)
            return DeeplinkTarget.Activity(intent)
        }
    }

    companion object {
        /**
         * Built once on first access. Sequence.sortedWith is evaluated on iteration, so each pass
         * over routes.value sorts the 20 routes again with DeeplinkComparator.
         */
        val routes: Lazy<Sequence<DeeplinkRoute>> = lazy {
            setOf(
                WebRoute, SearchRoute, FavoritesRoute, ArticleListRoute, LoginRoute, NewsletterRoute,
                NotificationPermissionRoute, PremiumRoute, PlusRoute, VideosRoute, ArticleRoute, DaldaLorRoute,
                RateRoute, RecipeRoute, PageRoute, VideoRoute,
                ConsoRoute, AdvicesRoute, TrainingRoute, TutorialsRoute,
            ).asSequence().sortedWith(DeeplinkComparator<DeeplinkRoute>())
        }
    }
}
