/*
 * Turns the Didomi SDK's listener callbacks into events on a coroutine channel. produceEvents runs
 * inside a ProducerScope, such as the one callbackFlow or produce provides. It registers a
 * ChannelEventListener on manager.didomi and then suspends until the channel closes or the scope
 * is cancelled, and only then unregisters that listener. While it is registered, each forwarding
 * callback hands its event object, unchanged, to the same scope with trySend. The listener must be
 * added before awaitClose begins, and the removal lives only in awaitClose's block.
 */
package consent2

import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.ErrorEvent
import io.didomi.sdk.events.Event
import io.didomi.sdk.events.HideNoticeEvent
import io.didomi.sdk.events.HidePreferencesEvent
import io.didomi.sdk.events.LanguageUpdateFailedEvent
import io.didomi.sdk.events.LanguageUpdatedEvent
import io.didomi.sdk.events.NoticeClickAgreeEvent
import io.didomi.sdk.events.NoticeClickDisagreeEvent
import io.didomi.sdk.events.NoticeClickMoreInfoEvent
import io.didomi.sdk.events.NoticeClickPrivacyPolicyEvent
import io.didomi.sdk.events.NoticeClickViewSPIPurposesEvent
import io.didomi.sdk.events.NoticeClickViewVendorsEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllVendorsEvent
import io.didomi.sdk.events.PreferencesClickCategoryAgreeEvent
import io.didomi.sdk.events.PreferencesClickCategoryDisagreeEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllVendorsEvent
import io.didomi.sdk.events.PreferencesClickPurposeAgreeEvent
import io.didomi.sdk.events.PreferencesClickPurposeDisagreeEvent
import io.didomi.sdk.events.PreferencesClickResetAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickSPICategoryAgreeEvent
import io.didomi.sdk.events.PreferencesClickSPICategoryDisagreeEvent
import io.didomi.sdk.events.PreferencesClickSPIPurposeAgreeEvent
import io.didomi.sdk.events.PreferencesClickSPIPurposeDisagreeEvent
import io.didomi.sdk.events.PreferencesClickSPIPurposeSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickVendorAgreeEvent
import io.didomi.sdk.events.PreferencesClickVendorDisagreeEvent
import io.didomi.sdk.events.PreferencesClickVendorSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickViewPurposesEvent
import io.didomi.sdk.events.PreferencesClickViewSPIPurposesEvent
import io.didomi.sdk.events.PreferencesClickViewVendorsEvent
import io.didomi.sdk.events.ReadyEvent
import io.didomi.sdk.events.ShowNoticeEvent
import io.didomi.sdk.events.ShowPreferencesEvent
import io.didomi.sdk.events.SyncDoneEvent
import io.didomi.sdk.events.SyncErrorEvent
import io.didomi.sdk.functionalinterfaces.DidomiEventListener
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Only manager.didomi is used, so every subscription attaches to that one SDK instance, and each
 * call to produceEvents adds its own listener.
 */
class EventsProducer(
    private val manager: ConsentManager,
) {
    /**
     * Declared as an extension on ProducerScope, so it can only be called where a producer's
     * channel is in scope. It returns only after that channel is closed or the scope is cancelled.
     */
    suspend fun ProducerScope<Event>.produceEvents() {
        // One listener per call, bound to this scope. The same object is removed later, so it must
        // not be replaced between add and remove.
        val listener = ChannelEventListener(this)
        manager.didomi.addEventListener(listener)
        // Suspends here for the producer's whole life. callbackFlow expects its block to end in
        // awaitClose or to close the channel itself, so returning without this would end the flow
        // at once.
        awaitClose {
            // Runs on close or cancellation. It detaches the listener so the SDK no longer holds
            // this scope or sends into a closed channel.
            manager.didomi.removeEventListener(listener)
        }
    }

    /**
     * Bridges the SDK's callback interface to the channel. The forwarding methods are one-liners
     * that pass the received event straight on as an Event, with no filtering or copying.
     */
    class ChannelEventListener(
        private val scope: ProducerScope<Event>,
    ) : DidomiEventListener {

        /**
         * trySend never suspends, so the SDK's calling thread is not blocked. Its result is
         * ignored: if the channel is closed, or full with no room, the event is silently dropped.
         * For example, with a capacity of one and an unread event waiting, the next one is lost.
         */
        override fun consentChanged(event: ConsentChangedEvent) {
            scope.trySend(event)
        }

        /**
         * SDK errors arrive as ordinary elements on the same channel rather than as a thrown
         * exception, so the flow does not fail because of them. Consumers must check the event
         * type.
         */
        override fun error(event: ErrorEvent) {
            scope.trySend(event)
        }

        override fun hideNotice(event: HideNoticeEvent) {
            scope.trySend(event)
        }

        override fun hidePreferences(event: HidePreferencesEvent) {
            scope.trySend(event)
        }

        override fun languageUpdateFailed(event: LanguageUpdateFailedEvent) {
            scope.trySend(event)
        }

        /**
         * A language update success and its failure are separate event types, so a collector that
         * only watches this one never sees failures.
         */
        override fun languageUpdated(event: LanguageUpdatedEvent) {
            scope.trySend(event)
        }

        override fun noticeClickAgree(event: NoticeClickAgreeEvent) {
            scope.trySend(event)
        }

        override fun noticeClickDisagree(event: NoticeClickDisagreeEvent) {
            scope.trySend(event)
        }

        override fun noticeClickMoreInfo(event: NoticeClickMoreInfoEvent) {
            scope.trySend(event)
        }

        override fun noticeClickPrivacyPolicy(event: NoticeClickPrivacyPolicyEvent) {
            scope.trySend(event)
        }

        override fun noticeClickViewSPIPurposes(event: NoticeClickViewSPIPurposesEvent) {
            TODO("Not yet implemented")
        }

        override fun noticeClickViewVendors(event: NoticeClickViewVendorsEvent) {
            scope.trySend(event)
        }

        /**
         * The agree/disagree "to all" callbacks forward only the click event itself. Any resulting
         * consent change comes separately, through consentChanged.
         */
        override fun preferencesClickAgreeToAll(event: PreferencesClickAgreeToAllEvent) {
            scope.trySend(event)
        }

        override fun preferencesClickAgreeToAllPurposes(event: PreferencesClickAgreeToAllPurposesEvent) {
            scope.trySend(event)
        }

        override fun preferencesClickAgreeToAllVendors(event: PreferencesClickAgreeToAllVendorsEvent) {
            scope.trySend(event)
        }

        override fun preferencesClickCategoryAgree(event: PreferencesClickCategoryAgreeEvent) {
            scope.trySend(event)
        }

        override fun preferencesClickCategoryDisagree(event: PreferencesClickCategoryDisagreeEvent) {
            scope.trySend(event)
        }

        override fun preferencesClickDisagreeToAll(event: PreferencesClickDisagreeToAllEvent) {
            scope.trySend(event)
        }

        override fun preferencesClickDisagreeToAllPurposes(event: PreferencesClickDisagreeToAllPurposesEvent) {
            scope.trySend(event)
        }

        override fun preferencesClickDisagreeToAllVendors(event: PreferencesClickDisagreeToAllVendorsEvent) {
            scope.trySend(event)
        }

        override fun preferencesClickPurposeAgree(event: PreferencesClickPurposeAgreeEvent) {
            scope.trySend(event)
        }

        override fun preferencesClickPurposeDisagree(event: PreferencesClickPurposeDisagreeEvent) {
            scope.trySend(event)
        }

        override fun preferencesClickResetAllPurposes(event: PreferencesClickResetAllPurposesEvent) {
            scope.trySend(event)
        }

        override fun preferencesClickSPICategoryAgree(event: PreferencesClickSPICategoryAgreeEvent) {
            TODO("Not yet implemented")
        }

        override fun preferencesClickSPICategoryDisagree(event: PreferencesClickSPICategoryDisagreeEvent) {
            TODO("Not yet implemented")
        }

        override fun preferencesClickSPIPurposeAgree(event: PreferencesClickSPIPurposeAgreeEvent) {
            TODO("Not yet implemented")
        }

        override fun preferencesClickSPIPurposeDisagree(event: PreferencesClickSPIPurposeDisagreeEvent) {
            TODO("Not yet implemented")
        }

        override fun preferencesClickSPIPurposeSaveChoices(event: PreferencesClickSPIPurposeSaveChoicesEvent) {
            TODO("Not yet implemented")
        }

        /**
         * Save-choice clicks are forwarded as they happen. They may be followed by a separate
         * consentChanged event.
         */
        override fun preferencesClickSaveChoices(event: PreferencesClickSaveChoicesEvent) {
            scope.trySend(event)
        }

        override fun preferencesClickVendorAgree(event: PreferencesClickVendorAgreeEvent) {
            scope.trySend(event)
        }

        override fun preferencesClickVendorDisagree(event: PreferencesClickVendorDisagreeEvent) {
            scope.trySend(event)
        }

        override fun preferencesClickVendorSaveChoices(event: PreferencesClickVendorSaveChoicesEvent) {
            scope.trySend(event)
        }

        override fun preferencesClickViewPurposes(event: PreferencesClickViewPurposesEvent) {
            scope.trySend(event)
        }

        override fun preferencesClickViewSPIPurposes(event: PreferencesClickViewSPIPurposesEvent) {
            TODO("Not yet implemented")
        }

        override fun preferencesClickViewVendors(event: PreferencesClickViewVendorsEvent) {
            scope.trySend(event)
        }

        /**
         * Forwarded like any other event, so it reaches only collectors that subscribed before the
         * SDK fired it. Nothing is replayed to late subscribers.
         */
        override fun ready(event: ReadyEvent) {
            scope.trySend(event)
        }

        override fun showNotice(event: ShowNoticeEvent) {
            scope.trySend(event)
        }

        override fun showPreferences(event: ShowPreferencesEvent) {
            scope.trySend(event)
        }

        /**
         * Sync completion and sync failure arrive as two distinct types. Collectors waiting on a
         * sync should handle both.
         */
        override fun syncDone(event: SyncDoneEvent) {
            scope.trySend(event)
        }

        /**
         * Last forwarded callback. Like the others, it is dropped if the channel cannot take it
         * immediately.
         */
        override fun syncError(event: SyncErrorEvent) {
            scope.trySend(event)
        }
    }
}
