package premium

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import app.billing.BillingManager
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.gardenor.core.billing.BillingClient
import com.gardenor.food.premium.PremiumOffer
import com.gardenor.food.premium.PremiumViewModel
import com.google.firebase.provider.FirebaseInitProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Premium through the real billing library: the screen's client connects to the store, asks for the
 * offers and starts a purchase; with no store on this machine nothing is bought and the app stays
 * unpaid. Only a purchase that the store reports (here handed in by the test) makes it premium.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PremiumJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var billingManager: BillingManager
    private lateinit var premiumManager: PremiumManager
    private lateinit var activity: ComponentActivity
    private lateinit var client: BillingClient

    @Before
    fun openPremiumScreen() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.enki.Enki750g.firebaseinitprovider")
        // As the app's components build them: one BillingManager, the PremiumManager on the process scope,
        // and a BillingClient observing the premium screen's lifecycle.
        billingManager = BillingManager(context)
        premiumManager = PremiumManager(context, billingManager, ProcessLifecycleOwner.get().lifecycleScope)
        val controller = Robolectric.buildActivity(ComponentActivity::class.java)
        activity = controller.get()
        client = BillingClient(activity, billingManager)
        activity.lifecycle.addObserver(client)
        controller.setup()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun offersAndPurchaseGoToTheStoreAndTheAppStaysUnpaid() {
        assertNotNull(client.client)
        val viewModel = PremiumViewModel(context, billingManager)
        idle()
        // No store answered, so no offer is shown.
        assertEquals(emptyList<SkuDetails>(), viewModel.offers.value)

        // The screen hands each purchase request to the billing library, as PremiumActivity does.
        val results = mutableListOf<Int>()
        activity.lifecycleScope.launch {
            viewModel.purchaseRequests.collect { params ->
                client.client?.launchBillingFlow(client.activity, params)?.responseCode?.let { results += it }
            }
        }
        idle()
        val monthly = SkuDetails("""{"productId":"premium_monthly","type":"subs","price":"3,99 €","price_amount_micros":3990000,"price_currency_code":"EUR"}""")
        viewModel.openOffer(PremiumOffer(PremiumOffer.OfferType.MONTH, monthly))
        idle()

        assertEquals(1, results.size)
        assertNotEquals(BillingResponseCode.OK, results[0])
        assertFalse(premiumManager.isPremium())
    }

    @Test
    fun onlyAPurchasedSubscriptionMakesThePremium() {
        // A list screen's view model hears of each change, to drop or bring back its ads.
        val changes = mutableListOf<Boolean>()
        PremiumAdHelper(premiumManager).attach(object : ViewModel() {}) { changes += it }

        // A pending purchase, and a purchase of an unknown product, leave the app unpaid.
        client.onPurchasesUpdated(ok, mutableListOf(purchase("premium_monthly", state = 2), purchase("other_product")))
        idle()
        assertEquals(emptyList<Purchase>(), runBlocking { billingManager.purchasesFlowWrapper.first() })
        assertFalse(premiumManager.isPremium())

        client.onPurchasesUpdated(ok, mutableListOf(purchase("premium_yearly")))
        idle()
        waitFor { premiumManager.isPremium() }
        assertTrue(premiumManager.isPremium())

        // An update without it (a cancelled subscription) takes premium away again.
        client.onPurchasesUpdated(ok, mutableListOf())
        idle()
        waitFor { !premiumManager.isPremium() }
        assertFalse(premiumManager.isPremium())
        idle()
        assertEquals(listOf(true, false), changes)
    }

    private val ok = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()

    private fun purchase(sku: String, state: Int = 1) = Purchase(
        """{"orderId":"GPA.1","packageName":"com.enki.Enki750g","productId":"$sku","purchaseTime":1,"purchaseState":${if (state == 1) 0 else 4},"purchaseToken":"token-$sku","acknowledged":true}""",
        "signature"
    )

    /** The preference store writes on its IO dispatcher: let it and the main looper run. */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            idle()
        }
    }
}
