/*
 * Inflates data-bound layouts inside the running Hilt application and checks that their bindings
 * read from and write back to their models. startFirebase sets up the manifest's Firebase provider
 * and services before each test, so PremiumActivity and the app component can be built. The tests
 * cover the premium screen's link handling, the search category card's binding and click, and the
 * provider sign-up form, whose submit button depends on two check boxes written through the view
 * model. After each click, idle() runs pending main-looper work and executePendingBindings applies
 * binding changes before views or values are read.
 */
package app.binding

import android.app.Application
import android.net.Uri
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.di.HiltApplication
import com.enki.Enki750g.R
import com.gardenor.food.auth.register.provider.ProviderPrivacyViewModel
import com.gardenor.food.model.DaldaLor
import com.gardenor.food.model.SearchTermsCategory
import com.gardenor.food.premium.PremiumActivity
import com.gardenor.food.search.suggestions.categories.CategoryItem
import com.google.firebase.provider.FirebaseInitProvider
import launcher.bindManifestServices
import android.view.ContextThemeWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// Bound layouts that need the app itself: its screens (Hilt views inflate only in their context) and
// its services.
@RunWith(RobolectricTestRunner::class)
class AppBoundLayoutsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Runs the tasks queued on the main looper, so that work posted by clicks and bindings is done
     * before the checks.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun startFirebase() {
        // As the manifest's provider and services do at the app's start.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.enki.Enki750g.firebaseinitprovider")
        bindManifestServices(app)
    }

    @Test
    fun premiumScreenBindsThroughTheMapperAndOpensItsTerms() {
        // setup() takes the activity through create, start and resume, so its layout and binding
        // exist.
        val activity = Robolectric.buildActivity(PremiumActivity::class.java).setup().get()
        idle()
        // The root view must be bound; findBinding returns the binding attached to it.
        val binding = DataBindingUtil.findBinding<ViewDataBinding>(activity.findViewById<View>(R.id.root)!!)
        assertTrue(binding is PremiumBindingImpl)
        // A tapped link of the links text: the screen opens the terms page.
        (binding as PremiumBindingImpl).textClickListener.onLinkClicked(R.id.terms)
        idle()
        // The terms link starts an activity whose data is the terms URL from resources.
        assertEquals(Uri.parse(app.getString(R.string.terms_url)), shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    fun searchCategoryCardShowsItsTitleAndOpensItsSearch() {
        // The search screen's category grid: a Hilt screen's context, as the list inflates item_category.
        val activity = Robolectric.buildActivity(PremiumActivity::class.java).setup().get()
        val picked = mutableListOf<String>()
        // The listener records which callback ran: a category's title, or a fixed marker for a
        // brand channel.
        val listener = object : CategoryItem.CategoryItemListener {
            override fun onTermsCategorySelected(category: SearchTermsCategory) { picked += category.title }
            override fun onDaldaLorSelected(channel: DaldaLor) { picked += "brand" }
        }
        // Inflated from the Hilt activity's context; the cast fails if the layout's binding class
        // is not CardItemBinding2.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(activity), R.layout.item_category, null, false)
            as CardItemBinding2
        binding.setVariable(0, CategoryItem(SearchTermsCategory(title = "Desserts"), listener))
        // Applies the new variable at once so the title view holds its text.
        binding.executePendingBindings()
        assertEquals("Desserts", binding.title.text.toString())
        // A click on the card reaches onTermsCategorySelected with the bound category.
        binding.card.performClick()
        assertEquals(listOf("Desserts"), picked)
    }

    @Test
    fun providerSignUpFormNeedsTheTermsAndTheAgeBeforeItGoesOn() {
        // The AuthManager the app itself uses, taken from the generated component.
        val auth = ((app as HiltApplication).generatedComponent() as AppComponent).authManager.get()
        // The view model reads its provider, token and source from this handle.
        val handle = SavedStateHandle(mapOf("provider" to "GOOGLE", "token" to "google-token", "source" to "COMMENTS"))
        val viewModel = ProviderPrivacyViewModel(app, auth, handle)
        // Material Components widgets need a Material theme, hence the themed context.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(ContextThemeWrapper(app, R.style.Theme_MaterialComponents_Light)), R.layout.fragment_provider_privacy_confirmation, null, false)
            as ProviderPrivacyBinding
        binding.setViewModel(viewModel)
        // A started owner lets the binding observe the view model's values and update the views.
        binding.lifecycleOwner = startedOwner()
        idle()
        binding.executePendingBindings()
        // At first the button is off and the terms box is shown.
        assertFalse(binding.submitButton.isEnabled)
        assertEquals(View.VISIBLE, binding.termsCheckBox.visibility)

        // The terms box, then the age box: both are written back to the view model.
        binding.marketingCheckBox.performClick()
        idle()
        binding.executePendingBindings()
        assertTrue(viewModel.termsAccepted.value)
        // One accepted box is not enough to enable the button.
        assertFalse(binding.submitButton.isEnabled)
        binding.termsCheckBox.performClick()
        idle()
        binding.executePendingBindings()
        assertTrue(viewModel.minimalAgeAccepted.value)
        // With both boxes accepted the button turns on.
        assertTrue(binding.submitButton.isEnabled)
        // The newsletter stays a choice.
        assertFalse(viewModel.newsletterAccepted.value)

        // The privacy link of the terms box goes out on the view model's url events.
        val opened = mutableListOf<Uri>()
        // Collecting on the immediate dispatcher subscribes before the click, so the event is not
        // missed; the collector is cancelled after the check.
        val collector = viewModel.viewModelScope.launch(Dispatchers.Main.immediate) { viewModel.urlEvents.collect { opened += it } }
        binding.linkClickListener.onLinkClicked(R.id.privacy)
        idle()
        // The privacy link emits the view model's cpuUrl.
        assertEquals(listOf(viewModel.cpuUrl), opened)
        collector.cancel()
    }

    /**
     * Already RESUMED, so the binding's observers are active as soon as the owner is set.
     */
    private fun startedOwner(): LifecycleOwner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }
}
