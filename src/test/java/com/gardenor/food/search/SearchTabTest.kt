/*
 * Runs HomeActivity's search tab and a tag's recipe list under Robolectric with native graphics.
 * The app talks to a local BackendServer, started on the port from the app's resources, so the
 * screens load real responses through the app's own wiring. Each test opens a screen and acts on
 * views as a user would: typing, clicking text, and choosing in the sort dialog or the filter
 * screen. It then reads back what the results list shows. setUp creates the manifest's content
 * providers and installs a default uncaught-exception handler. tearDown stops the server and fails
 * the test if any thread crashed, so failures in the background are not lost.
 */
package com.gardenor.food.search

import launcher.drawFrame
import launcher.settle
import launcher.texts
import android.app.Application
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.search.SearchFragment
import com.gardenor.food.recipe.pager.RecipePagerActivity
import com.gardenor.food.search.advanced.filter.FilterSelectionActivity
import com.gardenor.food.search.results.SearchResultsFragment
import com.gardenor.food.search.suggestions.SearchSuggestionsFragment
import com.gardenor.food.tag.TagRecipesListActivity
import com.gardenor.food.tag.TagRecipesListViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import androidx.test.core.app.ApplicationProvider
import backend.BackendData
import backend.BackendServer
import com.enki.Enki750g.R
import com.gardenor.food.home.HomeActivity
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** HomeActivity's search tab and a tag's recipes, on the app's own wiring and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
class SearchTabTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val backend = BackendServer(BackendData())

    /**
     * Volatile because the handler can run on any thread.
     */
    @Volatile private var crash: Throwable? = null

    @Before
    fun setUp() {
        launcher.bindManifestServices(app)
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        // Creates the providers in descending initOrder, the order in which the platform
        // initialises them.
        info.providers.orEmpty().sortedByDescending(ProviderInfo::initOrder).forEach { provider ->
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<android.content.ContentProvider>).create(provider)
        }
        // `crash ?: e` keeps the first exception, so later ones do not replace it.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crash = crash ?: e }
        // The server starts before any activity exists, so the app's first requests reach it.
        backend.start(app.resources.getInteger(R.integer.backend_port))
    }

    @After
    fun tearDown() {
        backend.stop()
        // Thrown after the server has stopped. The app's exception is the cause.
        crash?.let { throw AssertionError("The app crashed", it) }
    }




    /**
     * The recipe titles served by the backend data. shownRecipes and the history check keep only
     * these, so the other labels in a row are ignored.
     */
    private val titles = listOf("Tarte aux pommes", "Gratin dauphinois", "Mousse au chocolat", "Quiche lorraine")

    private fun openSearchTab(): HomeActivity {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        settle()
        // Switches the tab through the view model, then settles again, so the search fragment is
        // attached before the frame is drawn.
        activity.homeViewModel.selectTab(R.id.search)
        settle()
        drawFrame(activity)
        return activity
    }

    private fun searchFragment(activity: HomeActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as SearchFragment

    private fun suggestions(activity: HomeActivity) =
        searchFragment(activity).childFragmentManager.findFragmentById(R.id.search_suggestions) as SearchSuggestionsFragment

    private fun results(activity: HomeActivity) =
        searchFragment(activity).childFragmentManager.findFragmentById(R.id.search_results) as SearchResultsFragment

    /** The recipe titles that the results list shows, in its order (rows fading out after a change left aside). */
    private fun shownRecipes(activity: HomeActivity): List<String> {
        val list = results(activity).recyclerView
        // Only children bound to an adapter position count. Sorting by that position gives the
        // list's order even when the child order differs. Each row's texts are then narrowed to
        // the known titles.
        return (0 until list.childCount).map(list::getChildAt).filter { list.getChildAdapterPosition(it) != RecyclerView.NO_POSITION }
            .sortedBy(list::getChildAdapterPosition).flatMap(::texts).filter { it in titles }
    }

    /** Types [query] in the search bar and sends it with the keyboard's search key. */
    private fun search(activity: HomeActivity, query: String) {
        val input = activity.findViewById<EditText>(R.id.search_input)!!
        // Focus first, then the text, then IME_ACTION_SEARCH, as a keyboard sends them. The search
        // runs from that editor action.
        input.requestFocus()
        input.setText(query)
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        settle()
        drawFrame(activity)
    }

    /**
     * Depth first, checking the view itself before its children, and returning the first match in
     * child order. test receives the view already cast to type.
     */
    private fun <T : View> find(view: View, type: Class<T>, test: (T) -> Boolean = { true }): T? = when {
        type.isInstance(view) && test(type.cast(view)!!) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type, test) }
        else -> null
    }

    /** Clicks the shown text [text] as a finger does: on the view around it that takes clicks. */
    private fun click(root: View, text: String) {
        // Only shown TextViews with exactly this text count. The failure message lists the texts
        // that are present.
        val view = find(root, TextView::class.java) { it.isShown && it.text?.toString() == text } ?: throw AssertionError("$text not in ${texts(root)}")
        // Walks up through the parents to the first view with a click listener, and throws
        // NoSuchElementException if there is none.
        generateSequence<View>(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        settle()
    }

    @Test
    fun theTabShowsTheBackendsCategoriesAndASearchedQueryItsResults() {
        val activity = openSearchTab()
        val shown = texts(suggestions(activity).requireView())
        // Each listed category text must appear. The message prints everything found.
        assertTrue(shown.toString(), shown.containsAll(listOf("Très facile", "Facile", "Maison Verger", "Fromagerie Alpine")))

        search(activity, "tarte")
        // Searching hides the suggestions and shows the results instead.
        assertFalse(suggestions(activity).requireView().isShown)
        assertEquals(listOf("Tarte aux pommes"), shownRecipes(activity))
        // The count text for a single match.
        assertTrue(texts(results(activity).recyclerView).contains("1 recipe"))
    }

    @Test
    fun aQueryWithoutResultsShowsTheEmptyState() {
        val activity = openSearchTab()
        search(activity, "zzzz")
        assertEquals(emptyList<String>(), shownRecipes(activity))
        // No results shows the title of the empty view.
        assertTrue(texts(results(activity).requireView()).contains(activity.getString(R.string.empty_view_empty_title)))
    }

    @Test
    fun aCategorySearchesItsTerms() {
        val activity = openSearchTab()
        // Clicking a category puts its term in the search box and runs the search.
        click(suggestions(activity).requireView(), "Facile")
        drawFrame(activity)
        assertEquals("Facile", activity.findViewById<EditText>(R.id.search_input)!!.text.toString())
        assertEquals(listOf("Gratin dauphinois", "Quiche lorraine"), shownRecipes(activity))
    }

    @Test
    fun anOpenedResultJoinsTheHistoryOnce() {
        val activity = openSearchTab()
        // The history is hidden before any recipe has been opened.
        assertFalse(suggestions(activity).requireView().findViewById<View>(R.id.search_history_fragment)!!.isShown)
        search(activity, "tarte")
        // Opens the same result twice. Each click starts RecipePagerActivity, and the history must
        // still list the recipe only once.
        repeat(2) {
            click(results(activity).recyclerView, "Tarte aux pommes")
            // nextStartedActivity removes the intent it returns, so each pass checks its own
            // start.
            assertEquals(RecipePagerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        }

        // Back leaves the results for the suggestions, where the history now shows the recipe once.
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        drawFrame(activity)
        val history = suggestions(activity).childFragmentManager.findFragmentById(R.id.search_history_fragment)!!.requireView()
        assertTrue(history.isShown)
        assertEquals(listOf("Tarte aux pommes"), texts(history).filter { it in titles })
    }

    @Test
    fun theSortSheetReordersTheResults() {
        val activity = openSearchTab()
        // "o" matches all four titles, shown in the default order.
        search(activity, "o")
        assertEquals(titles, shownRecipes(activity))

        // The sort control is found by the label of the current sort, most popular, and clicking
        // it opens a dialog fragment.
        click(results(activity).recyclerView, activity.getString(R.string.search_sort_most_popular))
        // single() fails unless exactly one dialog fragment is open.
        val sheet = results(activity).childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        val sheetView = sheet.dialog!!.window!!.decorView
        // Checks the best-rated option before validating.
        find(sheetView, RadioGroup::class.java)!!.check(R.id.best_rated)
        click(sheetView, activity.getString(R.string.search_sort_validate))
        drawFrame(activity)

        // The best rated first (the backend stand-in's average rates: 5, 4.5, none).
        assertEquals(listOf("Gratin dauphinois", "Tarte aux pommes", "Mousse au chocolat", "Quiche lorraine"), shownRecipes(activity))
        // The control now shows the best-rated label.
        assertTrue(texts(results(activity).recyclerView).contains(activity.getString(R.string.search_sort_best_rated)))
    }

    @Test
    fun theFilterScreensChoiceNarrowsTheResults() {
        val activity = openSearchTab()
        search(activity, "o")
        val filtersWord = activity.getString(R.string.search_filters_title)
        // The filters control is found by its content description. It must be shown and laid out,
        // with a width above zero.
        find(results(activity).recyclerView, View::class.java) { it.isShown && it.width > 0 && it.contentDescription?.toString() == filtersWord }!!.performClick()
        settle()
        // The filter screen is started for a result, and the request is kept so that its result
        // can be fed back.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(FilterSelectionActivity::class.java.name, request.intent.component?.className)

        // Built from the same intent, so it receives the current search.
        val filters = Robolectric.buildActivity(FilterSelectionActivity::class.java, request.intent).setup().get()
        settle()
        find(filters.window.decorView, CheckBox::class.java) { it.text?.toString() == filters.getString(R.string.search_filter_has_video) }!!.isChecked = true
        find(filters.window.decorView, Button::class.java) { it.text?.toString() == filters.getString(R.string.search_filters_apply) }!!.performClick()
        settle()
        assertTrue(filters.isFinishing)

        // Passes the filter screen's result code and intent back to HomeActivity by hand.
        shadowOf(activity).receiveResult(request.intent, shadowOf(filters).resultCode, shadowOf(filters).resultIntent)
        settle()
        drawFrame(activity)
        // With the video filter checked, only these two recipes remain.
        assertEquals(listOf("Tarte aux pommes", "Quiche lorraine"), shownRecipes(activity))
        // One filter is applied, so "1" must appear among the list's texts.
        assertTrue(texts(results(activity).recyclerView).contains("1"))
    }

    @Test
    fun aTagsScreenListsItsRecipes() {
        // The tag id and title travel as extras, and id 601 must match a tag in the backend data.
        val intent = Intent(app, TagRecipesListActivity::class.java).putExtras(bundleOf("id" to 601L, "title" to "Desserts"))
        val controller = Robolectric.buildActivity(TagRecipesListActivity::class.java, intent).setup()
        settle()
        // Drawn and settled: the grid asks its next page, which is empty, so its load-more spinner goes.
        drawFrame(controller.get())
        val model = ViewModelProvider(controller.get())[TagRecipesListViewModel::class.java]
        assertEquals("Desserts", model.tagTitle)
        // pagedItems holds the loaded items in their order.
        assertEquals(listOf("Tarte aux pommes", "Mousse au chocolat"), model.pagedItems.map { it.title })
        // Runs the activity through pause, stop and destroy before the test ends.
        controller.pause().stop().destroy()
    }
}
