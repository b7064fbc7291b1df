/*
 * Implements three callback interfaces over the same fields, and each entry point reads c and d as
 * different types.
 */
package com.batch.android.callbacks

import analytics.PlaybackEventListener
import fetchjobs.FetchJob
import fetchjobs.FetchRequest
import fetching.FileFetcher
import listeners.ListenerGroup
import java.io.File

/**
 * Callback shared by several call sites; [a] selects the behaviour of [invoke].
 */
class l_2(@JvmField val a: Int, @JvmField val c: Any, @JvmField val d: Any) : com.batch.android.r.a_2.b_2,
	FileFetcher.Callback, ListenerGroup.Event {
	override fun onFileFetched(f: File) {
		val slave = this.c as FetchJob.Slave
		val request = this.d as FetchRequest
		// The source and file are set before onReady runs, so the ready handler sees both.
		slave.source = request
		slave.file = f
		slave.onReady?.run()
	}

	override fun invoke(o: Any?) {
		// A value of 2 reports loaded keys; every other value of a reports restored keys.
		when (this.a) {
			2 -> {
				(o as PlaybackEventListener).onKeysLoaded()
			}
			else -> {
				(o as PlaybackEventListener).onKeysRestored()
			}
		}
	}

	override fun a(event: com.batch.android.s.a_2) {
		f_2.j(this.c as f_2, this.d as com.batch.android.s.a_2, event)
	}
}
