package com.batch.android.clicks

import android.view.View
import com.ogury.ed.internal.bl_2
import com.gardenor.food.design.RatingBar
import io.didomi.sdk.l9_2
import io.didomi.sdk.preferences.ctv.TVPreferencesDialogActivity
import ui.RatingBarHandler

/**
 * Click listener that forwards the click to the target [c] according to the kind [a].
 */
class j_2(@JvmField val c: Any, @JvmField val a: Int) : View.OnClickListener {
	override fun onClick(view: View) {
		when (this.a) {
			0 -> {
				d_2.g(this.c as d_2, view)
			}
			1 -> {
				bl_2.c(this.c as bl_2, view)
			}
			2 -> {
				// Clearing selects rating 0; without a listener nothing happens.
				val bar = this.c as RatingBar
				val listener = bar.listener
				if (listener != null) {
					(listener as RatingBarHandler).target.selectRating(0)
				}
			}
			3 -> {
				l9_2.h(this.c as l9_2, view)
			}
			else -> {
				// Any kind other than 0 to 3 lands here.
				TVPreferencesDialogActivity.w(this.c as TVPreferencesDialogActivity, view)
			}
		}
	}
}
