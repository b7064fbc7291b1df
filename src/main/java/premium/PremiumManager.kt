package premium

import a4.d_2
import analytics.Analytics
import android.content.Context
import androidx.lifecycle.x_2
import au.PreferenceFlow
import au.preferenceFlow
import au.savePreference
import app.billing.BillingManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import lazylayout.logTag
import lz.LogLevel
import lz.Logger2

class PremiumManager(private val context: Context,
                     billingManager: BillingManager,
                     coroutineScope: x_2) {

    companion object {
        val IS_PREMIUM_KEY = d_2.a_2<Boolean>("isPremium")
    }

    val premiumState = MappedPremiumFlow(PreferenceFlow(getPrefs3(context).data, IS_PREMIUM_KEY))
        .stateIn(coroutineScope, SharingStarted.Eagerly, false)

    val purchaseState = billingManager.skuDetailsFlowWrapper

    init {
        coroutineScope.c {
            val premiumStatePreferences = getPrefs3(context).preferenceFlow(IS_PREMIUM_KEY, false)
            launch {
                // Failures are logged with the enclosing scope as tag, not the launched one
                premiumStatePreferences.collect(UserPropertyCollector(this@c))
            }
            val purchases = billingManager.purchasesFlowWrapper.filterNotNull()
            launch {
                purchases.collect(PurchaseListCollector(this@PremiumManager))
            }
        }
    }

    fun isPremium() = premiumState.value

    private class PurchaseListCollector(private val premiumManager: PremiumManager) : FlowCollector<List<*>> {
        override suspend fun emit(value: List<*>) {
            getPrefs3(premiumManager.context).savePreference(IS_PREMIUM_KEY, value.isNotEmpty())
        }
    }

    private class UserPropertyCollector(private val scope: CoroutineScope) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            try {
                Analytics().userProperty("Premium_user", if (value) "Yes" else "No")
            } catch (e: Exception) {
                val level = LogLevel.WARN
                val logger = Logger2.logger
                if (logger.isLoggable(level)) {
                    val message = "Unable to set user property"
                    val stackTrace = e.stackTraceToString()
                    logger.log(level, logTag(scope), if (message.isNotBlank()) "$message : $stackTrace" else stackTrace)
                }
            }
        }
    }

    class MappedPremiumFlow(private val source: Flow<Boolean?>): Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(BooleanMapCollector(collector))
        }

        class BooleanMapCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Boolean?> {
            override suspend fun emit(value: Boolean?) {
                collector.emit(value == true)
            }
        }
    }
}
