/*
 * Starts the Fyber ad SDK at app startup with the app id from resources, skipping initialization
 * when that string is blank.
 */
package com.gardenor.food.ads

import android.content.Context
import com.enki.Enki750g.R
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.gardenor.food.util.SimpleInitializer

class FyberInitializer : SimpleInitializer() {
	override fun create(context: Context) {
		context.getString(R.string.fyber_app_id)
			.takeUnless { it.isBlank() }
			?.let { InneractiveAdManager.initialize(context, it) }
	}
}
