/*
 * Builds the settings screen's list and turns taps on its rows into one-shot events for the UI
 * layer. Per-section visibility flows feed SectionsCombinedFlow, and SettingsListCollector
 * flattens each map it gets into header, item, premium and footer rows. On creation the view model
 * binds a Custom Tabs service, keeps the resulting session in an AtomicReference and hints it with
 * prefetchable URLs. onSettingClick reuses that session for URI settings and otherwise emits on
 * one of the shared flows or builds a share chooser. onCleared unbinds the same connection that
 * init bound.
 */
package com.gardenor.food.settings

import analytics.Analytics
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.auth.AuthManager
import com.enki.Enki750g.R
import com.gardenor.food.tagging.TaggingInfo
import com.gardenor.food.util.AppUtils
import com.gardenor.food.util.CustomTabsHelper
import com.gardenor.food.util.ShareBroadcastReceiver
import app.db.dao.TaggingDao
import app.adapters.emitUnit
import java.util.EnumMap
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.list.base.ListContainer
import app.list.base.ListViewModel
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import settings.DisplayedItemsFlow
import settings.OpenUriInfo
import settings.SectionsCombinedFlow

@SuppressLint("StaticFieldLeak")
class SettingsViewModel(
    context: Context,
    private val authManager: AuthManager,
    private val taggingDao: TaggingDao
) : ListViewModel<SettingsItem>(), SettingRowState.SettingClickListener {
    val appContext = context

    class SettingsListFlow(val settings: SectionsCombinedFlow) : Flow<List<ListContainer<SettingsItem>>> {
        override suspend fun collect(collector: FlowCollector<List<ListContainer<SettingsItem>>>) {
            val colletor = SettingsListFlow.SettingsListCollector(collector)
            settings.collect(colletor)
        }

        class SettingsListCollector
        /**
         * Flattens a section map into rows in the EnumMap's key order, which is enum declaration
         * order.
         */
        constructor(val collector: FlowCollector<List<ListContainer<SettingsItem>>>) : FlowCollector<EnumMap<SettingsSection, List<SettingItem>>> {
            override suspend fun emit(value: EnumMap<SettingsSection, List<SettingItem>>) {
                val list = mutableListOf<ListContainer<SettingsItem>>()
                var viewIdPosition = 0
                // Example: a first section with titleRes 0 and two items, then a titled section
                // with one item, gives Item(0), Item(1), Header(1), Item(0), Footer: five rows.
                value.forEach { (section, items) ->
                    if (viewIdPosition > 0 || section.titleRes != 0) {
                        // The header's position is the section's index, not a row index.
                        list.add(ListContainer(SettingsItem.HeaderItem(section.titleRes), viewIdPosition, R.id.settings_header_view_type))
                    }
                    items.forEachIndexed { index, item ->
                        when (item) {
                            // Premium rows carry no setting of their own; the view type alone
                            // tells the adapter what to draw.
                            SettingItem.PREMIUM -> {
                                list.add(ListContainer(SettingsItem.DividerItem, index, R.id.settings_premium_view_type))
                            }
                            SettingItem.PREMIUM_UNSUBSCRIBE -> {
                                list.add(ListContainer(SettingsItem.DividerItem, index, R.id.settings_premium_unsubscribe_view_type))
                            }
                            else -> {
                                // The position passed is the index within the section, so
                                // positions repeat across sections.
                                list.add(ListContainer(SettingsItem.Item(item), index, R.id.settings_item_view_type))
                            }
                        }
                    }
                    // Incremented even for a section with no items, so its successor still gets a
                    // header.
                    viewIdPosition++
                }
                // Exactly one footer is appended, even when the map is empty.
                list.add(ListContainer(SettingsItem.FooterItem, 0, R.id.settings_footer_view_type))
                collector.emit(list)
            }
        }
    }

    val resources = appContext.resources

    /**
     * Lists every view type SettingsListCollector can assign, so each emitted row has a registered
     * type.
     */
    override val viewTypes: IntArray = intArrayOf(
        R.id.settings_header_view_type, R.id.settings_item_view_type, R.id.settings_premium_view_type, R.id.settings_premium_unsubscribe_view_type, R.id.settings_footer_view_type
    )

    /**
     * The MutableStateFlow is not kept, so this value stays false.
     */
    val isLoading: StateFlow<Boolean> = MutableStateFlow<Boolean>(false).asStateFlow()

    // Combines the list of sections with, for each section, its settings and their visibility flows
    override val items = SettingsListFlow(
        SectionsCombinedFlow(
            (listOf<Flow<*>>(flowOf(SettingsSection.values())) + SettingsSection.values().map { section ->
                DisplayedItemsFlow(
                    (listOf<Flow<*>>(flowOf(section.items)) + section.items.map { it.displayedFlow(context) }).toTypedArray()
                )
            }).toTypedArray()
        )
    )

    /**
     * Written from the service connection callbacks and read from click coroutines; null before
     * connection and after disconnect, in which case tabs open without a session.
     */
    val customTabsSession = AtomicReference<CustomTabsSession?>()

    private val serviceConnection = object : CustomTabsServiceConnection() {
        override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
            // Warming up lets the browser process start before any URL is opened.
            client.warmup(0L)

            // newSession can return null, in which case no prefetch hints are sent.
            val session = client.newSession(null)
            customTabsSession.set(session)
            if (session != null) {
                val possibleUrls = SettingItem.values()
                    .asSequence()
                    .mapNotNull { it.uriSource }
                    .filter { it.canBePrefetched }
                    .map { it.getUrl(appContext) }
                    .filter { it.isNotBlank() }
                    .toSet()

                if (possibleUrls.isNotEmpty()) {
                    // The first URL is the most likely one, the others are passed as secondary hints
                    session.mayLaunchUrl(
                        possibleUrls.first().toUri(),
                        null,
                        possibleUrls.asSequence().drop(1).map { bundleOf(CustomTabsService.KEY_URL to it.toUri()) }.toList()
                    )
                }
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            customTabsSession.set(null)
        }
    }

    /**
     * These flows have no replay or buffer, so an emit with no active collector is dropped rather
     * than delivered later.
     */
    val premiumEvents: kotlinx.coroutines.flow.MutableSharedFlow<Unit> = MutableSharedFlow<Unit>()
    val technicalContactEvents: kotlinx.coroutines.flow.MutableSharedFlow<Unit> = MutableSharedFlow<Unit>()
    val editorialContactEvents: kotlinx.coroutines.flow.MutableSharedFlow<Unit> = MutableSharedFlow<Unit>()
    val rateAppEvents: kotlinx.coroutines.flow.MutableSharedFlow<Unit> = MutableSharedFlow<Unit>()
    val dialogEvents: kotlinx.coroutines.flow.MutableSharedFlow<OpenUriInfo> = MutableSharedFlow<OpenUriInfo>()
    val consentEvents: kotlinx.coroutines.flow.MutableSharedFlow<Unit> = MutableSharedFlow<Unit>()
    val accountEvents: kotlinx.coroutines.flow.MutableSharedFlow<Unit> = MutableSharedFlow<Unit>()

    val licensesEvents: kotlinx.coroutines.flow.MutableSharedFlow<Unit> = MutableSharedFlow<Unit>()

    val shareIntents: kotlinx.coroutines.flow.MutableSharedFlow<Intent> = MutableSharedFlow<Intent>()
    val closeEvents: kotlinx.coroutines.flow.MutableSharedFlow<Unit> = MutableSharedFlow<Unit>()
    val manageSubscriptionEvents: kotlinx.coroutines.flow.MutableSharedFlow<Unit> = MutableSharedFlow<Unit>()

    init {
        try {
            // Binding is tied to onCleared, which unbinds the same serviceConnection.
            CustomTabsClient.bindCustomTabsService(appContext, CustomTabsHelper.findPackageName(appContext), serviceConnection)
        } catch (e: Exception) {
            // A missing or unbindable browser only costs prefetching; clicks still build a
            // session-less Custom Tabs intent.
            logcat(LogPriority.WARN) {
                val message = "Unable to bind custom tabs service"
                if (message.isNotBlank()) "$message : ${e.asLog()}" else e.asLog()
            }
        }

        viewModelScope.launch {
            // Runs in viewModelScope, so the refresh is cancelled if the view model is cleared
            // first.
            authManager.refreshUser()
        }
    }

    override fun onCleared() {
        super.onCleared()
        try {
            // unbindService throws if the bind in init failed, which the catch turns into a
            // warning.
            appContext.unbindService(serviceConnection)
        } catch (e: Exception) {
            logcat(LogPriority.WARN) {
                val message = "Unable to unbind custom tabs service"
                if (message.isNotBlank()) "$message : ${e.asLog()}" else e.asLog()
            }
        }
    }

    override fun onSettingClick(setting: SettingItem) {
        viewModelScope.launch {
            // Any setting with a URI source opens through the dialog flow; the when below handles
            // only settings without one.
            if (setting.uriSource != null) {
                val session = customTabsSession.get()
                // Using the bound session lets the tab benefit from the earlier warmup and
                // mayLaunchUrl hints.
                val builder = if (session == null) CustomTabsIntent.Builder() else CustomTabsIntent.Builder(session)
                builder.setShowTitle(false)
                builder.setUrlBarHidingEnabled(true)
                val customTabsIntent = builder.build()
                customTabsIntent.intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // A null URI means nothing is emitted for this click, though the analytics step
                // below still runs.
                val uri = setting.resolveUri(appContext)
                if (uri != null) {
                    dialogEvents.emit(
                        OpenUriInfo(appContext.getString(setting.textResId), uri, customTabsIntent)
                    )
                }
            } else {
                // Settings not listed emit nothing.
                when (setting) {
                    SettingItem.PREMIUM_UNSUBSCRIBE -> manageSubscriptionEvents.emitUnit()
                    SettingItem.PREMIUM -> premiumEvents.emitUnit()
                    SettingItem.PROBLEM -> technicalContactEvents.emitUnit()
                    SettingItem.CONTACT -> editorialContactEvents.emitUnit()
                    SettingItem.RATE -> rateAppEvents.emitUnit()
                    // Sharing builds its chooser intent here and emits it on shareIntents instead
                    // of a Unit event.
                    SettingItem.SHARE -> shareApp(this@SettingsViewModel)
                    SettingItem.ACCOUNT -> accountEvents.emitUnit()
                    SettingItem.PERSONAL_DATA -> consentEvents.emitUnit()
                    SettingItem.OPEN_SOURCE -> licensesEvents.emitUnit()
                    else -> Unit
                }
            }

            // Runs after either branch, so each of these four settings is counted on every tap,
            // whatever was emitted.
            when (setting) {
                SettingItem.RATE -> "Rate_app"
                SettingItem.PROBLEM -> "Contact_app"
                SettingItem.PREMIUM -> "Premium_Offer"
                SettingItem.CONTACT -> "Contact_edito"

                else -> null
            }?.let { Analytics.event(it).send() }
        }
    }

    companion object {
        suspend fun shareApp(viewModel: SettingsViewModel) {
            // A plain-text send with the share message, formatted around the share URL, as its
            // body and the app name as title and subject.
            val intent = Intent(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_TEXT, viewModel.resources.getString(R.string.menu_plus_share_message, viewModel.resources.getString(R.string.share_url)))
                .putExtra(Intent.EXTRA_TITLE, viewModel.resources.getString(R.string.app_name))
                .putExtra(Intent.EXTRA_SUBJECT, viewModel.resources.getString(R.string.app_name))
                .setType("text/plain")
            // The chooser overload taking an IntentSender needs API 22, so older devices get a
            // plain chooser and no tagging record.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                viewModel.shareIntents.emit(Intent.createChooser(intent, viewModel.resources.getString(R.string.menu_plus_sharing)))
                withContext(NonCancellable) { }
            } else {
                // The tagging is recorded before the chooser is emitted, so it is saved even if
                // the user then cancels the chooser.
                viewModel.taggingDao.recordTagging("app_share", "", TaggingInfo("Sent_share", Bundle.EMPTY))
                // The PendingIntent lets the system send a broadcast to ShareBroadcastReceiver
                // with the target the user picked.
                viewModel.shareIntents.emit(
                    Intent.createChooser(intent, viewModel.resources.getString(R.string.menu_plus_sharing), PendingIntent.getBroadcast(viewModel.appContext, 0, Intent(viewModel.appContext, ShareBroadcastReceiver::class.java), AppUtils.pendingIntentFlags).intentSender)
                )
            }
        }
    }
}
