/*
 * The single field c is cast differently by each entry point. One builds a composite object
 * through a provider, and one records dropped-event counts from a Cursor. One wires an analytics
 * connector into a crash-reporting proxy, one dispatches player events chosen by a, and the rest
 * forward to other targets. Each method assumes c has the type it casts to and fails with a
 * ClassCastException otherwise.
 */
package com.batch.android.callbacks

import analytics.PlaybackEventListener
import analyticsconnector.AnalyticsConnector
import android.database.Cursor
import android.util.Log
import blocking.BlockingEventLogger
import breadcrumbs.BreadcrumbHandler
import callback.DataCallbacks
import com.criteo.publisher.advancednative.RendererHelper
import com.criteo.publisher.c1_2
import com.criteo.publisher.e1_2
import com.criteo.publisher.g0_2
import com.criteo.publisher.h0_2
import com.criteo.publisher.k0_2
import com.criteo.publisher.p0_2
import com.facebook.login.LoginClient
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.internal.ads.jc0
import crashreporting.AnalyticsEventListener
import crashreporting.AnalyticsProxy
import deferred.DeferredValue
import deferred.ValueProvider
import engine.PlayerEngine
import eventlogging.ConnectorEventLogger
import eventstore.EventStore
import functions.Mapper
import listeners.ListenerGroup
import logevents.DroppedEvent
import logging.Logger
import player.PlaybackInfo
import player.Player
import redirect.ClickRedirection
import java.util.concurrent.TimeUnit

/**
 * Callback shared by several call sites; [a] selects the behaviour of [invoke].
 */
class w_2(@JvmField val c: Any, @JvmField val a: Int) : com.batch.android.z0.f_2, e1_2.a_2, LoginClient.c_2,
	EventStore.Function, ListenerGroup.Event, Mapper, DeferredValue.Handler, NativeAd.OnNativeAdLoadedListener {
	override fun a(): Any {
		val provider = this.c as e1_2
		// Each provider.c call is given a class literal and a second object built on the provider.
		// These results, plus two objects built from further provider calls, become the six
		// arguments of the returned q_2. provider.o() is called twice, once for each of those two
		// objects.
		val tracker = provider.c(com.criteo.publisher.advancednative.v_2::class.java, c1_2(provider, 0))
		val api = provider.n()
		val executor = provider.q()
		val mainExecutor = provider.o()
		val impressionHelper = com.criteo.publisher.advancednative.n_2(api, executor, mainExecutor)
		val overlay = provider.c(com.criteo.publisher.advancednative.d_2::class.java, p0_2(0))
		val redirection = provider.c(ClickRedirection::class.java, h0_2(provider, 0))
		val activityFinder = provider.r()
		val clickExecutor = provider.o()
		val clickHelper = com.criteo.publisher.advancednative.h_2(redirection, activityFinder, clickExecutor)
		val adChoice = provider.c(com.criteo.publisher.advancednative.b_2::class.java, g0_2(provider, 0))
		val helper = provider.c(RendererHelper::class.java, k0_2(provider, 1))
		return com.criteo.publisher.advancednative.q_2(tracker, impressionHelper, overlay, clickHelper, adChoice, helper)
	}

	override fun apply(o: Any?): Any? {
		val store = this.c as EventStore
		val cursor = o as Cursor
		// Each row yields one record: column 0 is the count and column 1 the log source. An empty
		// cursor records nothing, and the result is always null.
		while (cursor.moveToNext()) {
			val count = cursor.getInt(0)
			val logSource = cursor.getString(1)
			store.recordDroppedEvent(count, DroppedEvent.Reason.MAX_RETRIES_REACHED, logSource)
		}
		return null
	}

	override fun handle(provider: ValueProvider) {
		val proxy = this.c as AnalyticsProxy
		val logger = Logger.DEFAULT
		logger.debug("AnalyticsConnector now available.")
		val connector = provider.get() as AnalyticsConnector
		val eventLogger = ConnectorEventLogger(connector, 16)
		val listener = AnalyticsEventListener()
		// The listener is registered under "clx" first. Only if that returns null is "crash"
		// tried, and success there logs an update warning. If both return null, the final else
		// branch logs that a listener already exists.
		var handle = connector.registerListener("clx", listener)
		if (handle == null) {
			if (Log.isLoggable("FirebaseCrashlytics", 3)) {
				Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null)
			}
			handle = connector.registerListener("crash", listener)
			if (handle != null) {
				Log.w(
					"FirebaseCrashlytics",
					"A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.",
					null
				)
			}
		}
		if (handle != null) {
			logger.debug("Registered Firebase Analytics listener.")
			val receiver = jc0()
			val blockingLogger = BlockingEventLogger(eventLogger, TimeUnit.MILLISECONDS)
			// Holding the proxy's lock makes two things one step for other code that locks the
			// proxy: copying the existing breadcrumb handlers into the new receiver, and switching
			// the listener and the proxy over to it.
			synchronized(proxy) {
				for (handler: BreadcrumbHandler in proxy.breadcrumbHandlers) {
					receiver.d(handler)
				}
				listener.breadcrumbReceiver = receiver
				listener.originReceiver = blockingLogger
				proxy.breadcrumbSource = receiver
				proxy.eventLogger = blockingLogger
			}
		} else {
			logger.warn("Could not register Firebase Analytics listener; a listener is already registered.", null)
		}
	}

	override fun invoke(o: Any?) {
		// Kind 4 reports the parameters held by the PlaybackInfo in c, and kind 5 reports removed
		// keys. Every other kind reports a media item transition for the PlayerEngine in c.
		when (this.a) {
			4 -> {
				val info = this.c as PlaybackInfo
				(o as Player.Listener).onParametersChanged(info.parameters)
			}
			5 -> {
				(o as PlaybackEventListener).onKeysRemoved()
			}
			else -> {
				val engine = this.c as PlayerEngine
				val listener = o as Player.Listener
				val timeline = engine.currentTimeline
				// With an empty timeline, null is passed as the media item; otherwise it is the
				// item of the engine's current window, read into engine.window.
				listener.onMediaItemTransition(
					if (timeline.isEmpty()) null else timeline.getWindow(engine.currentWindowIndex, engine.window).mediaItem,
					1
				)
			}
		}
	}

	/**
	 * Passes the loaded ad unchanged to the DataCallbacks held in c.
	 */
	override fun onNativeAdLoaded(ad: NativeAd) {
		(this.c as DataCallbacks).showData(ad)
	}

	override fun a(e: com.batch.android.z0.e_2) {
		j_2.l(this.c as j_2, e)
	}
}
