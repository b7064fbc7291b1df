package com.gardenor.food.settings

import android.content.Context
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.service.ServiceLookup
import com.enki.Enki750g.R
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import settings.SettingsSources

/**
 * The rows of the settings screen. The order is the one of [SettingsSection] and the view model
 * dispatches the rows without a page by their ordinal.
 */
enum class SettingItem(
    @DrawableRes val iconRes: Int,
    @StringRes val textResId: Int,
    val uriSource: UriDescriptor? = null,
) {
    PREMIUM_UNSUBSCRIBE(R.drawable.ic_settings_row, R.string.settings_premium_unsubscribe),
    PREMIUM(R.drawable.ic_settings_row, R.string.settings_premium),
    PROBLEM(R.drawable.ic_settings_row, R.string.menu_plus_technical),
    CONTACT(R.drawable.ic_settings_row, R.string.menu_plus_editorial),
    RATE(R.drawable.ic_settings_row, R.string.settings_rate),
    SHARE(R.drawable.ic_settings_row, R.string.menu_plus_sharing),
    ACCOUNT(R.drawable.ic_settings_row, R.string.settings_account),
    LEGAL(R.drawable.ic_settings_row, R.string.settings_legal, UriDescriptor(R.string.settings_legal_url, true)),
    PRIVACY(R.drawable.ic_settings_row, R.string.settings_privacy, UriDescriptor(R.string.settings_privacy_url, true)),
    PERSONAL_DATA(R.drawable.ic_settings_row, R.string.settings_personal_data),
    ID_POLICY(R.drawable.ic_settings_row, R.string.settings_id_policy, UriDescriptor(R.string.settings_id_policy_url, true)),
    TERMS(R.drawable.ic_settings_row, R.string.settings_terms, UriDescriptor(R.string.settings_terms_url, true)),
    USER(R.drawable.ic_settings_row, R.string.settings_user, UriDescriptor(R.string.settings_user_url, false)),
    OPEN_SOURCE(R.drawable.ic_settings_row, R.string.settings_open_source);

    /** The page of a row, resolved at start by [settings.initSharedUris]. */
    @Volatile
    var associatedUri: Deferred<UriSource?>? = null

    /** The resolved page, or a fresh resolution when the start did not resolve it yet. */
    suspend fun resolveUri(context: Context): UriSource? =
        associatedUri?.await() ?: resolveAssociatedUri(context, this)

    /** Whether the row is shown: the premium rows depend on the subscription state. */
    fun displayedFlow(context: Context): Flow<Boolean> = when (this) {
        PREMIUM, PREMIUM_UNSUBSCRIBE -> {
            val subscription = ServiceLookup.getService(context, SettingsSources::class.java).getSubscription()
            val subscriptions = subscription.purchaseState.map { it.orEmpty() }
            if (this == PREMIUM) combine(subscription.premiumState, subscriptions, PremiumDisplayFilter()::invoke)
            else combine(subscription.premiumState, subscriptions, PremiumUnsubscribeDisplayFilter()::invoke)
        }
        else -> flowOf(true)
    }

    /** A page given by a string resource; pages open in Custom Tabs, which may prefetch them. */
    class UriDescriptor(@StringRes private val urlResId: Int, val canBePrefetched: Boolean) {
        fun getUrl(context: Context): String = context.getString(urlResId)
    }

    companion object {
        /** Set by the first start of the process that resolves the pages. */
        @JvmField
        val initialized = AtomicBoolean(false)

        /** A blank url gives no page. */
        suspend fun resolveAssociatedUri(context: Context, item: SettingItem): UriSource? =
            item.uriSource?.getUrl(context)?.takeIf { it.isNotBlank() }?.let { UriSource.Distant(Uri.parse(it)) }
    }
}
