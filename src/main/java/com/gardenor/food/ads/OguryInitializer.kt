/*
 * Starts the Ogury SDK with the asset id read from string resources, and does nothing when that
 * string is empty or only whitespace.
 */
package com.gardenor.food.ads

import android.content.Context
import com.enki.Enki750g.R
import com.ogury.sdk.Ogury
import com.ogury.sdk.OguryConfiguration
import com.gardenor.food.util.SimpleInitializer

class OguryInitializer : SimpleInitializer() {
    override fun create(context: Context) {
        context.getString(R.string.ogury_asset_id).takeIf { it.isNotBlank() }?.let {
            Ogury.start(
                OguryConfiguration.Builder(context, it).build()
            )
        }
    }
}
