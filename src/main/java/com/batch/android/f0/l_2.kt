/*
 * Routes a click by kind a, casting c to the target that kind expects. Kind 2 has no branch, so,
 * like any kind above 6, it reaches the final else branch.
 */
package com.batch.android.f0

import android.view.View
import com.gardenor.food.design.SearchContainerView
import io.didomi.sdk.h9_2
import io.didomi.sdk.lg_2
import io.didomi.sdk.preferences.ctv.TVPreferencesDialogActivity
import io.didomi.sdk.u5_2
import io.didomi.sdk.ub_2
import ui.SearchClearHandler

/**
 * Click listener that forwards the click to the target [c] according to the kind [a].
 */
class l_2(@JvmField val c: Any, @JvmField val a: Int) : View.OnClickListener {
	override fun onClick(view: View) {
		when (this.a) {
			0 -> {
				c_2.c(this.c as c_2, view)
			}
			1 -> {
				com.batch.android.k.d_2.h(this.c as com.batch.android.k.d_2, view)
			}
			3 -> {
				val searchView = this.c as SearchContainerView
				val listener = searchView.listener
				// When a listener is set, its target's search is cleared before the query; the
				// query is reset to null either way.
				if (listener != null) {
					(listener as SearchClearHandler).target.clearSearch()
				}
				searchView.setQuery(null)
			}
			4 -> {
				h9_2.h(this.c as h9_2, view)
			}
			5 -> {
				lg_2.o(this.c as u5_2, view)
			}
			6 -> {
				TVPreferencesDialogActivity.v(this.c as TVPreferencesDialogActivity, view)
			}
			else -> {
				ub_2.f(this.c as ub_2, view)
			}
		}
	}
}
