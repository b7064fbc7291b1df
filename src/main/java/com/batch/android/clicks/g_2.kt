/*
 * Routes a click by kind a to one of five targets, casting c to the type that kind expects. Any
 * kind other than 0 to 3 goes to DidomiTVSwitch.
 */
package com.batch.android.clicks

import android.view.View
import com.gardenor.food.design.LoadingPopup
import app.binding.FavoriteListBinding
import io.didomi.sdk.d4_2
import io.didomi.sdk.jd_2
import io.didomi.sdk.sc_2
import io.didomi.sdk.view.ctv.DidomiTVSwitch
import ui.LoadingPopupHandler

/**
 * Click listener that forwards the click to the target [c] according to the kind [a].
 */
class g_2(@JvmField val c: Any, @JvmField val a: Int) : View.OnClickListener {
	override fun onClick(view: View) {
		when (this.a) {
			0 -> {
				c_2.g(this.c as c_2, view)
			}
			1 -> {
				val popup = this.c as LoadingPopup
				val listener = popup.listener
				// Nothing happens when the popup has no listener or the binding has no view model.
				if (listener != null) {
					((listener as LoadingPopupHandler).binding as FavoriteListBinding).viewModel?.onLoadingPopupClicked()
				}
			}
			2 -> {
				jd_2.b(this.c as d4_2, view)
			}
			3 -> {
				sc_2.i(this.c as sc_2, view)
			}
			else -> {
				DidomiTVSwitch.b(this.c as DidomiTVSwitch, view)
			}
		}
	}
}
