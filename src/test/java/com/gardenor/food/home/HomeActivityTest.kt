/*
 * Drives the real HomeActivity under Robolectric against a local backend server filled from
 * BackendData, and checks what the home screen shows and which screen each tap opens. setUp
 * prepares the process as Android would: manifest services, an online network, the manifest's
 * content providers and a catcher for uncaught exceptions. Each test then starts the backend, or a
 * MockWebServer on the same port, either before or after building the activity. tearDown stops
 * only what was started and rethrows any crash. Helpers find shown TextViews and Compose semantics
 * nodes by exact text, so the same checks cover view-based and Compose rows.
 */
package com.gardenor.food.home

import launcher.drawFrame
import launcher.settle
import launcher.texts
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import app.binding.HomeRecipesListBindingImpl
import app.binding.VideoItemBinding
import app.favorite.FavoriteFragment
import backend.BackendData
import backend.BackendServer
import com.enki.Enki750g.R
import com.gardenor.food.article.full.ArticleActivity
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.deeplink.DeeplinkRoute
import com.gardenor.food.player.PlayerActivity
import com.gardenor.food.recipe.pager.RecipePagerActivity
import home.videos.VideosFragment
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress
import java.time.Duration
import java.time.LocalDate
import java.util.TimeZone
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The home screen as the splash hands over to it, on the app's own wiring and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // Compose lays lazy lists out only with real graphics
@Config(qualifiers = "w393dp-h851dp-xhdpi")
class HomeActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Shared by the server and the assertions, so expected titles and ids come from the same data
     * the app was served.
     */
    private val data = BackendData()
    private val backend = BackendServer(data)
    /**
     * Set by startBackend and cleared where a test stops the backend itself, so tearDown stops the
     * server only once and never one that a test left unstarted.
     */
    private var backendStarted = false

    /** What an uncaught exception ends: on a phone the app; here the test, which reports it. */
    @Volatile private var crash: Throwable? = null

    @Before
    fun setUp() {
        launcher.bindManifestServices(app)
        // The phone is online (a validated Wi-Fi network): a failing backend is then no offline state.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // Robolectric's ConnectivityManager shadow reports these capabilities for the active
        // network: Wi-Fi transport plus INTERNET and VALIDATED.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        // Android creates the manifest's providers (App Startup, Firebase) at process start.
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        // Higher initOrder first, the order in which Android creates the providers of one process.
        // Each provider class is loaded by its manifest name, so one missing from the classpath
        // fails setUp with ClassNotFoundException.
        info.providers.orEmpty().sortedByDescending(ProviderInfo::initOrder).forEach { provider ->
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<android.content.ContentProvider>).create(provider)
        }
        // Keeps the first uncaught exception from any thread and ignores later ones, so tearDown
        // reports the first failure rather than a follow-on one.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crash = crash ?: e }
    }

    @After
    fun tearDown() {
        if (backendStarted) backend.stop()
        // The backend is stopped before the crash is rethrown, so a crash report does not leave
        // the port bound for the next test.
        crash?.let { throw AssertionError("The app crashed", it) }
    }

    private fun startBackend() {
        // Listens on the port the app's own resources name, so the app reaches it with its usual
        // configuration.
        backend.start(app.resources.getInteger(R.integer.backend_port))
        backendStarted = true
    }

    private fun startHome(): HomeActivity {
        // setup() takes the activity through create, start, resume and visible before the pending
        // work is drained.
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        settle()
        return controller.get()
    }




    /**
     * Depth-first search for the first shown TextView whose text equals text exactly. A hidden
     * view prunes its whole subtree, so text inside a hidden empty view or list is never found.
     */
    private fun findText(view: View, text: String): TextView? = when {
        !view.isShown -> null
        view is TextView && view.text?.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    /** The shown Compose nodes with [text], in the Compose views under [view]. */
    private fun findNodes(view: View, text: String): List<SemanticsNode> {
        // Pre-order walk of the unmerged semantics tree: a node matches when any entry of its Text
        // property equals text. Its children are searched whether or not it matched, so nested
        // matches all come back.
        fun search(node: SemanticsNode): List<SemanticsNode> =
            listOfNotNull(node.takeIf { node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }) +
                node.children.flatMap(::search)
        return when {
            !view.isShown -> emptyList()
            // A Compose host view is searched through its semantics tree instead of its child
            // views.
            view is ViewRootForTest -> search(view.semanticsOwner.unmergedRootSemanticsNode)
            view is ViewGroup -> (0 until view.childCount).flatMap { findNodes(view.getChildAt(it), text) }
            else -> emptyList()
        }
    }

    private fun click(node: SemanticsNode) {
        // The matching node is usually a text inside a clickable, so this climbs from the node
        // itself to the nearest ancestor holding an OnClick action. It fails with
        // NoSuchElementException if none does.
        val clickable = generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }
        clickable.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /**
     * The cast fails if another tab's fragment fills the container, so this is only called while
     * the home tab is shown.
     */
    private fun homeList(activity: HomeActivity): RecyclerView =
        (activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as HomeRecipesListFragment).recyclerView

    @Test
    fun homeTabListsTheBackendsRecipesAndTheTabsSwitch() {
        startBackend()
        val activity = startHome()

        // The home tab is selected and shows the recipes list, with the backend's recipes.
        assertEquals(R.id.home, activity.homeViewModel.selectedTab.value)
        val home = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)
        assertTrue(home is HomeRecipesListFragment)
        val list: RecyclerView = (home as HomeRecipesListFragment).recyclerView
        // Scrolls to each adapter position in turn and gathers the texts shown there, because a
        // RecyclerView lays out only rows near the visible area. Titles may repeat across
        // positions.
        val shown = (0 until list.adapter!!.itemCount).flatMap { list.scrollToPosition(it); settle(); texts(list) }
        assertTrue(shown.toString(), shown.contains(activity.getString(R.string.home_section_title_top_recipes)))
        assertTrue(shown.toString(), shown.contains("Tarte aux pommes"))

        // Another tab swaps the fragment; a tab the screen does not have is ignored.
        activity.homeViewModel.selectTab(R.id.favorite)
        settle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is FavoriteFragment)
        // R.id.videos is not one of this screen's tabs, so the selection must stay on favourites.
        activity.homeViewModel.selectTab(R.id.videos)
        assertEquals(R.id.favorite, activity.homeViewModel.selectedTab.value)

        // Back on another tab returns to the home tab instead of leaving.
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        assertEquals(R.id.home, activity.homeViewModel.selectedTab.value)
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun todaysRecipeOpensTheRecipeScreenAndItsPlayIconThePlayer() {
        startBackend()
        val activity = startHome()
        // The backend data's first recipe is expected on the home list's card. findText returns
        // null, and !! fails, if that title is not shown.
        val title = findText(homeList(activity), data.recipes.first().title)!!
        // findBinding walks up from the title to the root view of its data binding, giving the
        // whole card.
        val card = DataBindingUtil.findBinding<VideoItemBinding>(title)!!

        card.container.performClick()
        settle()
        // nextStartedActivity removes the intent it returns, so the next check does not read this
        // start again.
        assertEquals(RecipePagerActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)

        card.overlayIcon.performClick()
        settle()
        assertEquals(PlayerActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    @Test
    fun theVideosLinkListsTheRecipesWithAVideoWhosePlayIconOpensThePlayerOnIt() {
        startBackend()
        // The splash hands the gardenor://videos link's target to the home screen.
        val target = DeeplinkRoute.VideosRoute.createTarget(app)
        // Built with the target extra instead of through startHome, so the activity starts on the
        // videos fragment rather than the home tab.
        val activity = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java).putExtra("target", target)).setup().get()
        settle()
        val list = (activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as VideosFragment).recyclerView
        val withVideo = data.recipes.filter { it.hasVideo }.map { it.title }
        // The list's texts are filtered down to recipe titles, dropping other labels. They must
        // equal the backend's recipes with a video, in the same order.
        assertEquals(withVideo, texts(list).filter { title -> data.recipes.any { it.title == title } })

        // The user taps the play icon shown on the card's picture.
        val card = DataBindingUtil.findBinding<VideoItemBinding>(findText(list, withVideo.last())!!)!!.root
        // The play icon is found by content description; single() also asserts the card has
        // exactly one.
        val play = ArrayList<View>().also { card.findViewsWithText(it, app.getString(R.string.recipe_video_play), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.single()
        assertTrue(play.isShown)
        play.performClick()
        settle()
        val player = shadowOf(app).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, player.component?.className)
        // The card tapped is the last recipe with a video, which the backend data numbers 104.
        assertEquals(104L, player.getParcelableExtra<ItemInfo.Single<*>>("info")!!.id)
    }

    @Test
    fun anArticleOfTheLatestNewsOpensTheArticleScreen() {
        startBackend()
        val activity = startHome()
        val list = homeList(activity)
        val title = data.articles.first().title
        var node: SemanticsNode? = null
        // The latest news row lies further down the list.
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            // Compose rows lay out only in a drawn frame, so each scroll is followed by a frame
            // before the search.
            drawFrame(activity)
            node = findNodes(list, title).firstOrNull()
            if (node != null) break
        }
        // Fails with a NullPointerException when no position showed the article.
        click(node!!)

        assertEquals(ArticleActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    @Test
    fun articlesTabFailsWithRetryThenListsArticlesThatOpenTheArticleOrThePlayer() {
        // No backend runs yet, so the articles load fails and the tab shows its retry, which
        // single() requires exactly once.
        val activity = startHome()
        activity.homeViewModel.selectTab(R.id.articles)
        drawFrame(activity)
        val retry = findNodes(activity.window.decorView, activity.getString(R.string.retry)).single()

        startBackend()
        // The retry now reaches the backend started just before.
        click(retry)
        // The training row holds the article of that category; the video tutorials row, every video.
        val title = data.articles.first { it.categoryId == 1045 }.title
        drawFrame(activity)
        val cards = findNodes(activity.window.decorView, title)
        // The article of category 1045 appears once in the training row and once among the video
        // tutorials.
        assertEquals(2, cards.size)
        // Nodes come back in tree order. The first card is the training row's and opens the
        // article screen; the last is the video row's and opens the player.
        click(cards.first())
        assertEquals(ArticleActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        click(cards.last())
        assertEquals(PlayerActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    /** The home page's own empty/error view (fragment_home's EmptyView), shown in place of the list. */
    private fun emptyView(activity: HomeActivity): View =
        DataBindingUtil.findBinding<HomeRecipesListBindingImpl>(homeList(activity))!!.emptyView

    @Test
    fun aFailedLoadShowsTheErrorViewWhoseRetryLoadsTheRecipes() {
        // Started without a backend, so the first load fails and the empty view shows its error.
        val activity = startHome()
        val recipe = data.recipes.first().title
        assertTrue(texts(emptyView(activity)).contains(activity.getString(R.string.empty_view_error_title)))
        assertFalse(homeList(activity).isShown)

        // The backend answers again; the user taps the error view's retry.
        startBackend()
        findText(emptyView(activity), activity.getString(R.string.empty_view_retry))!!.performClick()
        settle()

        assertFalse(emptyView(activity).isShown)
        assertTrue(texts(homeList(activity)).contains(recipe))
    }

    @Test
    fun aBackendWithNoRecipesShowsTheEmptyViewInsteadOfTheList() {
        // Every recipe list of the backend is empty; the rest is served as usual.
        val server = MockWebServer()
        // Only a request whose path is exactly /recipes gets an empty first page. Every other
        // request is answered by BackendServer.dispatch, which here runs without the backend
        // having been started.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.requestUrl?.pathSegments != listOf("recipes")) backend.dispatch(request)
                else MockResponse().setHeader("Content-Type", "application/json").setBody(data.page(emptyList(), 1).toString())
        }
        // Binds the address and port the app uses, so the app talks to this server. backendStarted
        // stays false, so tearDown leaves the backend alone.
        server.start(InetAddress.getByName("127.0.0.1"), app.resources.getInteger(R.integer.backend_port))
        try {
            val activity = startHome()
            assertTrue(emptyView(activity).isShown)
            assertFalse(homeList(activity).isShown)
        } finally {
            server.shutdown()
        }
    }

    @Test
    fun pullToRefreshReloadsTheListFromTheBackend() {
        startBackend()
        val activity = startHome()
        assertFalse(emptyView(activity).isShown)

        // The backend is gone when the user pulls the list down: the reload fails and says so.
        backend.stop()
        // Cleared so tearDown does not stop the server a second time.
        backendStarted = false
        val swipe = homeList(activity).parent as SwipeRefreshLayout
        // SwipeRefreshLayout keeps its listener in the private field mListener. Calling its
        // onRefresh directly runs the same reload a pull would, without simulating the gesture.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        settle()

        assertTrue(texts(emptyView(activity)).contains(activity.getString(R.string.empty_view_error_title)))
    }

    @Test
    fun afterTheDateMovesOnAPullToRefreshAsksForTheNewDaysRecipes() {
        // Today's recipes are asked for with the day of the month as the page.
        val todayPages = mutableListOf<Int>()
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val url = request.requestUrl!!
                // The dispatcher runs on the server's own thread, hence the lock on a list that
                // the test thread also reads.
                if (url.toString().contains("shares_count_then_new")) synchronized(todayPages) { todayPages += url.queryParameter("page")!!.toInt() }
                return backend.dispatch(request)
            }
        }
        val zone = TimeZone.getDefault()
        // Set before the server and the activity start, so the first load sees the date of UTC−12.
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"))
        server.start(InetAddress.getByName("127.0.0.1"), app.resources.getInteger(R.integer.backend_port))
        try {
            val activity = startHome()
            // last() is the latest today's request, made by the first load.
            assertEquals(LocalDate.now().dayOfMonth, synchronized(todayPages) { todayPages.last() })

            // The phone's date moves on while the app runs (it crosses the date line), then the
            // user pulls the list down.
            TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-14"))
            // Etc/GMT+12 is UTC−12 and Etc/GMT-14 is UTC+14, 26 hours apart. The date just
            // switched to is therefore one or two days later, and its day of the month differs.
            val swipe = homeList(activity).parent as SwipeRefreshLayout
            val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            settle()

            // The refresh must ask with the new date's day, read again from the clock rather than
            // kept from the first load.
            assertEquals(LocalDate.now().dayOfMonth, synchronized(todayPages) { todayPages.last() })
        } finally {
            // The default zone is process-wide, so it is restored even on failure to keep it from
            // shifting later tests.
            TimeZone.setDefault(zone)
            server.shutdown()
        }
    }
}
