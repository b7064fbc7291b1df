/*
 * Checks, under Robolectric, that the app's data-bound layouts inflate to their generated bindings
 * and show what their variables or view models hold. Each test inflates a layout with one
 * Material-themed inflater and sets a variable or view model. It then idles the main looper where
 * values arrive through observers, and calls executePendingBindings before reading the views,
 * because a binding applies changes only on its next pending pass. Tests whose values live in
 * LiveData or flows give the binding a resumed owner from startedOwner, since a binding observes
 * such values only through a lifecycle owner. Clicks are driven with performClick and read back
 * from listeners, recorded lists or collectors launched on the view model's scope.
 */
package app.binding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import app.binding2.VideoListItemBinding
import app.player4.VideoItem
import app.player5.ItemColorViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.gardenor.food.model.FilterDetails
import com.gardenor.food.search.SearchParam
import com.gardenor.food.search.advanced.filter.FilterInput
import com.gardenor.food.search.advanced.filter.FilterParser
import com.gardenor.food.search.advanced.filter.FilterSelectionViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import com.enki.Enki750g.R
import com.gardenor.food.recipe.timer.config.ConfigOption
import com.gardenor.food.recipe.timer.config.TimerItem
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import search.CountHeaderItem
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import app.billing.BillingManager
import app.binding2.PlayerBarBinding
import app.player5.AdChoicesViewModel
import com.gardenor.core.player.view.PlayerBarView
import com.gardenor.food.model.PollStep
import com.gardenor.food.premium.PremiumViewModel
import poll.BooleanStepHolder
import poll.ListenerHolder
import poll.PollListener
import poll.PollTextHolder

// Inflates the bound layouts through DataBindingUtil and the bindings' own inflate/bind, which
// reach the app's mapper, and checks that the views show the values that are set.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BoundLayoutsTest {
    /**
     * A Material Components theme wraps the application context because MaterialButton and the
     * other Material widgets in these layouts refuse to inflate under a non-Material theme.
     */
    private val context = ContextThemeWrapper(
        ApplicationProvider.getApplicationContext<Application>(), R.style.Theme_MaterialComponents_Light
    )
    /**
     * Every test inflates through this one inflater, so all layouts get the themed context.
     */
    private val inflater = LayoutInflater.from(context)

    @Test
    fun titleItemShowsItsTitle() {
        // As the list adapters do: a layout id in, the layout's binding out.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.item_title, null, false)
        val root = binding.root
        // DataBindingUtil picks the generated implementation from the layout id, so this checks
        // that the app's mapper knows item_title.
        assertTrue(binding is ItemTitleBindingImpl)
        // setVariable only schedules a rebind; the text view changes when executePendingBindings
        // runs it on the next line.
        binding.setVariable(0, "Tarte tatin")
        binding.executePendingBindings()
        assertEquals("Tarte tatin", (root as TextView).text.toString())
        // DataBindingUtil tags the root with its binding under the library's dataBinding id, which
        // is how getBinding later finds the binding from a view.
        assertSame(binding, root.getTag(androidx.databinding.library.R.id.dataBinding))
    }

    @Test
    fun aLayoutWithoutDataBindingGetsNoBinding() {
        // The list adapters then fall back to the plain view.
        assertNull(DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.fragment_brand_channel_highlights, null, false))
    }

    @Test
    fun videoListItemShowsItsVideoThroughThePlayersMapper() {
        // The cast checks that this layout id resolves to the binding class from app.binding2
        // rather than failing or giving another type.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.video_list_item, null, false)
            as VideoListItemBinding
        // Without a lifecycle owner the binding would not observe the view model's values, and the
        // texts would stay empty.
        binding.lifecycleOwner = startedOwner()
        val viewModel = ItemColorViewModel(ApplicationProvider.getApplicationContext())
        binding.setViewModel(viewModel)
        // 95_000 ms is 95 seconds, which is one minute and 35 seconds, so the duration text is
        // expected to read 1:35.
        viewModel.results.value = VideoItem(title = "Pâte brisée", duration = 95_000L)
        // Idling delivers the new value to the binding's observer, which marks the binding dirty;
        // executePendingBindings then writes both texts.
        ShadowLooper.idleMainLooper()
        binding.executePendingBindings()
        assertEquals("Pâte brisée", binding.titleText.text.toString())
        assertEquals("1:35", binding.durationText.text.toString())
    }

    @Test
    fun timerKeyShowsItsOptionAndSendsItWhenPressed() {
        val pressed = mutableListOf<ConfigOption>()
        val listener = object : TimerItem.KeyListener {
            override fun onKeyPressed(option: ConfigOption) { pressed += option }
        }
        // The cast expects the binding that TimerKeyBinding.inflate returns to be a
        // TimerButtonBinding, which exposes the button.
        val binding = TimerKeyBinding.inflate(inflater, null, false) as TimerButtonBinding
        val button: MaterialButton = binding.button

        // A number option shows its number as text and no icon: NumberOption(7) is expected as "7"
        // with a null icon.
        binding.setVariable(0, TimerItem(ConfigOption.NumberOption(7), listener))
        binding.executePendingBindings()
        assertEquals("7", button.text.toString())
        assertNull(button.icon)

        // Rebinding the same button with another item checks that the text is replaced: OffOption
        // is expected to read "00".
        binding.setVariable(0, TimerItem(ConfigOption.OffOption.INSTANCE, listener))
        binding.executePendingBindings()
        assertEquals("00", button.text.toString())

        // The delete key shows only its icon.
        binding.setVariable(0, TimerItem(ConfigOption.DefaultOption.INSTANCE, listener))
        binding.executePendingBindings()
        assertEquals("", button.text.toString())
        assertNotNull(button.icon)

        // The click sends the option of the item bound last, so only DefaultOption is recorded and
        // the earlier items leave no trace.
        button.performClick()
        assertEquals(listOf<ConfigOption>(ConfigOption.DefaultOption.INSTANCE), pressed)
    }

    @Test
    fun resultCountFollowsItsFlowWhileTheOwnerIsStarted() {
        val owner = startedOwner()
        // The binding collects this StateFlow only while the owner is at least started; it starts
        // at 1.
        val count = MutableStateFlow(1)
        val root = inflater.inflate(R.layout.headers_search_result_count, null) as TextView
        val binding = HeadersSearchResultCountBinding.bind(root)
        binding.lifecycleOwner = owner
        binding.setVariable(0, CountHeaderItem(count))
        binding.executePendingBindings()
        // A count of 1 reads in the singular, "1 recipe".
        assertEquals("1 recipe", root.text.toString())

        // Setting 12 emits on the flow; idling lets the binding's collector take it and mark the
        // binding dirty, and the rebind gives the plural "12 recipes".
        count.value = 12
        ShadowLooper.idleMainLooper()
        binding.executePendingBindings()
        assertEquals("12 recipes", root.text.toString())
    }

    @Test
    fun filterScreenShowsTheSearchsFiltersAndClearsThem() {
        // As FilterSelectionActivity opens it: the search's params and the result counts per filter.
        val details: Map<String, FilterDetails> = Json.decodeFromString(
            """{"difficulty": {"options": {"Facile": 2}, "count": 2}, "ingredients": {"options": {"beurre": 1}, "count": 1}}"""
        )
        // The search already filters on one ingredient, so the screen starts with an active
        // filter.
        val input = FilterInput(mapOf("ingredients" to SearchParam.Ingredients(setOf("beurre"))), details)
        // The view model gets its FilterInput through this handle under the key "input" and later
        // saves its state into the same handle.
        val handle = SavedStateHandle(mapOf("input" to input))
        val viewModel = FilterSelectionViewModel(FilterParser(ApplicationProvider.getApplicationContext()), handle)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.activity_search_filters, null, false)
            as SearchFiltersBinding
        binding.lifecycleOwner = startedOwner()
        binding.setViewModel(viewModel)
        binding.executePendingBindings()
        // The filter views are built from the details, so the container has children after the
        // first rebind.
        assertTrue(binding.filtersView.childCount > 0)
        // The title view works as the clear button and is enabled here because the ingredient
        // filter is active.
        assertTrue(binding.titleView.isEnabled)

        // The clear button empties the selection, saves it and tells the screen to uncheck its boxes.
        val cleared = mutableListOf<Unit>()
        // Main.immediate starts the collector at once, so it is already collecting when the click
        // below fires.
        val collector = viewModel.viewModelScope.launch(Dispatchers.Main.immediate) { viewModel.closeEvents.collect { cleared += it } }
        binding.titleView.performClick()
        ShadowLooper.idleMainLooper()
        binding.executePendingBindings()
        assertFalse(viewModel.hasActiveFilters.value)
        // The cleared selection is written back to the same handle under "filterState" with an
        // empty searchParams map.
        assertEquals(emptyMap<String, SearchParam>(), handle.get<FilterSelectionViewModel.FilterState>("filterState")!!.searchParams)
        assertEquals(1, cleared.size)
        // With no active filter left, the clear button is disabled on the next rebind.
        assertFalse(binding.titleView.isEnabled)
        // Cancelling stops the collector, which would otherwise run for as long as the view
        // model's scope.
        collector.cancel()
    }

    @Test
    fun pollRowsShowTheStepAndReportTheAnswers() {
        // The recipe page's poll rows, as RecipeAdapter binds them: a yes/no step, the e-mail row, the end card.
        val answers = mutableListOf<String>()
        val listener = object : PollListener {
            override fun onPollChoice(choice: Boolean) { answers += "choice $choice" }
            override fun onPollEmailSubmitted(email: String) { answers += "email $email" }
            override fun closePoll() { answers += "close" }
        }
        val choice = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.item_poll_choice, null, false)
        choice.setVariable(0, BooleanStepHolder(PollStep.Boolean(text = "Do you bake bread?"), listener))
        choice.executePendingBindings()
        val choiceViews = (choice as ItemPollChoiceBindingImpl)
        assertEquals("Do you bake bread?", choiceViews.title.text.toString())
        // Yes and no call onPollChoice with true and false, and the image closes the poll, so the
        // three clicks give three entries in that order.
        choiceViews.yesButton.performClick()
        choiceViews.noButton.performClick()
        choiceViews.image.performClick()
        assertEquals(listOf("choice true", "choice false", "close"), answers)

        // Clearing the list lets the email and end rows be checked on their own.
        answers.clear()
        val email = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.item_poll_email, null, false)
            as MessageInputBindingImpl
        // The answer field is bound two-way to the holder's answer flow, which the binding can
        // observe only through a lifecycle owner.
        email.lifecycleOwner = startedOwner()
        val holder = PollTextHolder(listener)
        email.setVariable(0, holder)
        email.executePendingBindings()
        // Submitting waits for an answer.
        assertFalse(email.mboundView3.isEnabled)
        // Typing pushes the text through the two-way binding into answerFlow; idling and rebinding
        // then re-evaluate the submit button's enabled state.
        email.mboundView1.setText("marie@example.com")
        ShadowLooper.idleMainLooper()
        email.executePendingBindings()
        assertEquals("marie@example.com", holder.answerFlow.value)
        // A non-empty answer enables submit.
        assertTrue(email.mboundView3.isEnabled)
        // Submit reports the typed address and the next view closes the poll, giving "email …"
        // then "close".
        email.mboundView3.performClick()
        email.mboundView4.performClick()

        val end = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.item_poll_end, null, false) as ImageCardBinding
        end.setVariable(0, ListenerHolder(listener))
        end.executePendingBindings()
        // The end card's click also closes the poll, giving the second "close".
        end.mboundView1.performClick()
        assertEquals(listOf("email marie@example.com", "close", "close"), answers)
    }

    @Test
    fun premiumScreenOpensItsPrivacyAndTermsLinks() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The view model gets a BillingManager built on the application context; this test reads
        // only its link events.
        val viewModel = PremiumViewModel(app, BillingManager(app))
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.activity_premium, null, false)
            as PremiumBindingImpl
        // As PremiumActivity does: the view model is there before the screen starts.
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = startedOwner()
        binding.executePendingBindings()
        val opened = mutableListOf<Uri>()
        // Main.immediate starts collecting before the link clicks below, so each emitted Uri is
        // recorded.
        val collector = viewModel.viewModelScope.launch(Dispatchers.Main.immediate) { viewModel.urlEvents.collect { opened += it } }
        // What the links text reports for a tapped link: the link's id.
        binding.textClickListener.onLinkClicked(R.id.terms)
        binding.textClickListener.onLinkClicked(R.id.privacy)
        // The toolbar id is not a link, so it is expected to open nothing.
        binding.textClickListener.onLinkClicked(R.id.toolbar)
        ShadowLooper.idleMainLooper()
        // Only the two links open, in click order: terms first, then privacy, which maps to
        // cpuUri.
        assertEquals(listOf(viewModel.termsUri, viewModel.cpuUri), opened)
        collector.cancel()
    }

    @Test
    fun playerBarShowsTheVideoAndSendsPlayAndSkip() {
        // As the recipe screen's layouts hold it: the bar inflates player_bar_view through the player's mapper.
        val bar = PlayerBarView(context)
        // PlayerBarView inflates its layout as its first child when constructed, and getBinding
        // reads the binding from that child's tag; the !! fails the test if no binding is found.
        val binding = DataBindingUtil.getBinding<PlayerBarBinding>(bar.getChildAt(0))!!
        val owner = startedOwner()
        binding.lifecycleOwner = owner
        val viewModel = AdChoicesViewModel(ApplicationProvider.getApplicationContext())
        binding.setViewModel(viewModel)
        viewModel.hasAd.value = false
        viewModel.results.value = VideoItem(title = "Gratin dauphinois", subTitle = "Episode 3")
        ShadowLooper.idleMainLooper()
        binding.executePendingBindings()
        // The title lands in tertiaryText and the subtitle in secondaryText.
        assertEquals("Gratin dauphinois", binding.tertiaryText.text.toString())
        assertEquals("Episode 3", binding.secondaryText.text.toString())

        val requests = mutableListOf<String>()
        // The assert below runs without idling the looper, so each click must deliver its request
        // to these observers straight away.
        viewModel.playRequests.observe(owner) { requests += "play" }
        viewModel.skipRequests.observe(owner) { requests += "skip" }
        // The image sends play and a click on the bar's root sends skip, giving "play" then
        // "skip".
        binding.image.performClick()
        binding.root.performClick()
        assertEquals(listOf("play", "skip"), requests)
    }

    @Test
    fun playerBarShowsThePlaybackProgress() {
        val bar = PlayerBarView(context)
        val binding = DataBindingUtil.getBinding<PlayerBarBinding>(bar.getChildAt(0))!!
        binding.lifecycleOwner = startedOwner()
        val viewModel = AdChoicesViewModel(ApplicationProvider.getApplicationContext())
        binding.setViewModel(viewModel)
        // As PlayerFragment does with a start position.
        viewModel.progress.value = 40
        ShadowLooper.idleMainLooper()
        binding.executePendingBindings()
        // The indicator shows the progress value unscaled: 40 set, 40 read.
        assertEquals(40, binding.progressIndicator.progress)
    }

    /**
     * The registry goes straight to RESUMED, past STARTED, so observers and collectors tied to
     * this owner are active at once; nothing moves it back, so it stays resumed for the whole
     * test.
     */
    private fun startedOwner(): LifecycleOwner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }
}
