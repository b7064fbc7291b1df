package premium

import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.gardenor.food.Application
import com.gardenor.food.premium.PremiumActivity
import com.gardenor.food.premium.PremiumOffer
import com.gardenor.food.premium.PremiumViewModel
import com.google.firebase.provider.FirebaseInitProvider
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Premium through the real billing library: the premium screen's client connects to the store, asks for the
 * offers and starts a purchase; with no store on this machine nothing is bought and the app stays unpaid.
 * Only a purchase that the store reports (here handed in by the test) makes it premium and closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
class PremiumJobTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val component get() = app.generatedComponent() as AppComponent
    private lateinit var screen: PremiumActivity

    @Before
    fun openPremiumScreen() {
        launcher.bindManifestServices(app)
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.enki.Enki750g.firebaseinitprovider")
        // As the settings' premium entry opens it.
        screen = Robolectric.buildActivity(PremiumActivity::class.java).setup().get()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun offersAndPurchaseGoToTheStoreAndTheAppStaysUnpaid() {
        assertNotNull(screen.billingClient.client)
        val viewModel = ViewModelProvider(screen)[PremiumViewModel::class.java]
        // No store answered, so no offer is shown.
        assertEquals(emptyList<SkuDetails>(), viewModel.offers.value)

        // The screen hands the purchase request to the billing library, which finds no store.
        val monthly = SkuDetails("""{"productId":"premium_monthly","type":"subs","price":"3,99 €","price_amount_micros":3990000,"price_currency_code":"EUR"}""")
        viewModel.openOffer(PremiumOffer(PremiumOffer.OfferType.MONTH, monthly))
        idle()

        assertFalse(screen.isFinishing)
        assertFalse(component.premiumManager.get().isPremium())
    }

    @Test
    fun onlyAPurchasedSubscriptionMakesThePremium() {
        val premiumManager = component.premiumManager.get()
        // A list screen's view model hears of each change, to drop or bring back its ads.
        val changes = mutableListOf<Boolean>()
        PremiumAdHelper(premiumManager).attach(object : ViewModel() {}) { changes += it }

        // A pending purchase, and a purchase of an unknown product, leave the app unpaid.
        screen.billingClient.onPurchasesUpdated(ok, mutableListOf(purchase("premium_monthly", state = 2), purchase("other_product")))
        idle()
        assertEquals(emptyList<Purchase>(), launcher.offMain { component.billingManager.get().purchasesFlowWrapper.first() })
        assertFalse(premiumManager.isPremium())
        assertFalse(screen.isFinishing)

        screen.billingClient.onPurchasesUpdated(ok, mutableListOf(purchase("premium_yearly")))
        waitFor { premiumManager.isPremium() }
        assertTrue(premiumManager.isPremium())
        // Bought: the screen closes.
        assertTrue(screen.isFinishing)

        // An update without it (a cancelled subscription) takes premium away again.
        screen.billingClient.onPurchasesUpdated(ok, mutableListOf())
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
