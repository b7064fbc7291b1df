package com.batch.android.clicks

import android.view.View
import com.gardenor.food.design.RatingBar

/**
 * Click listener that forwards the click to the target [c] according to the kind [a]. The app
 * creates only kind 2 (RatingBar); the other kinds were click targets inside third-party SDKs.
 */
class j_2(@JvmField val c: Any, @JvmField val a: Int) : View.OnClickListener {
	override fun onClick(view: View) {
		when (this.a) {
			2 -> {
				// Clearing selects rating 0; without a listener nothing happens.
				val bar = this.c as RatingBar
				bar.onOpenRating?.onOpenRating(0)
			}
		}
	}
}
