/*
 * Supplies the Cast framework's options: each call builds launch options tagged with the device's
 * current default locale, pairs them with the fixed receiver application id and registers no extra
 * session providers.
 */
package com.gardenor.core.player.base

import android.content.Context
import cast.session.LanguageUtils
import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import java.util.Locale

class CastOptionsProvider : OptionsProvider {
    override fun getCastOptions(context: Context): CastOptions {
        val options = LaunchOptions()
        // The locale is read on each call, so the tag follows whatever default is set at the
        // moment the framework asks for options.
        options.language = LanguageUtils.toLanguageTag(Locale.getDefault())
        val b = CastOptions.Builder()
        b.setReceiverApplicationId(RECEIVER_APP_ID)
        b.setLaunchOptions(options)
        return b.build()
    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider?>? {
        return null
    }

    companion object {
        // Google Cast
        const val RECEIVER_APP_ID = "CC1AD845"
    }
}
