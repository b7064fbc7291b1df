/*
 * Keeps the user's premium flag in a preferences store and exposes it as a state flow. At
 * construction two collectors start in the lifecycle scope: one copies the flag into an analytics
 * user property, the other stores true whenever the billing purchase list is non-empty and false
 * when it is empty. premiumState and isPremium therefore read the stored preference, which the
 * purchase collector updates, not the purchase list itself.
 */
package premium

import analytics.Analytics
import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.lifecycle.LifecycleCoroutineScope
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
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

class PremiumManager(val context: Context,
                     billingManager: BillingManager,
                     coroutineScope: LifecycleCoroutineScope) {

    companion object {
        val IS_PREMIUM_KEY = booleanPreferencesKey("isPremium")
    }

    /**
     * A missing or null stored value maps to false, and eager sharing starts collecting at once
     * with false as the first value, so isPremium can be read before the store has loaded.
     */
    val premiumState = MappedPremiumFlow(PreferenceFlow(PremiumPreferencesKt.getPrefs(context).data, IS_PREMIUM_KEY))
        .stateIn(coroutineScope, SharingStarted.Eagerly, false)

    val purchaseState = billingManager.skuDetailsFlowWrapper

    init {
        coroutineScope.launch {
            val premiumStatePreferences = preferenceFlow(PremiumPreferencesKt.getPrefs(context), IS_PREMIUM_KEY, false)
            launch {
                // Failures are logged with the enclosing scope as tag, not the launched one
                premiumStatePreferences.collect(UserPropertyCollector(this@launch))
            }
            // Null emissions are dropped, so only a real list changes the stored flag, and an
            // empty list sets it to false.
            val purchases = billingManager.purchasesFlowWrapper.filterNotNull()
            launch {
                purchases.collect(PurchaseListCollector(this@PremiumManager))
            }
        }
    }

    fun isPremium() = premiumState.value

    private class PurchaseListCollector(private val premiumManager: PremiumManager) : FlowCollector<List<*>> {
        override suspend fun emit(value: List<*>) {
            PremiumPreferencesKt.getPrefs(premiumManager.context).savePreference(IS_PREMIUM_KEY, value.isNotEmpty())
        }
    }

    private class UserPropertyCollector(private val scope: CoroutineScope) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            try {
                Analytics.userProperty("Premium_user", if (value) "Yes" else "No")
            } catch (e: Exception) {
                scope.logcat(LogPriority.WARN) {
                    val message = "Unable to set user property"
                    val stackTrace = e.asLog()
                    // The message is a non-blank constant, so the logged text is always the
                    // message followed by the stack trace.
                    if (message.isNotBlank()) "$message : $stackTrace" else stackTrace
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
                // Null and false both become false, so a store with no isPremium entry reads as
                // false.
                collector.emit(value == true)
            }
        }
    }
}
