/*
 * Starts the Adjust SDK in production with a config built from the context and app token, then
 * records measurement consent as granted. Activity callbacks are registered only if the
 * application context is an Application.
 */
package com.gardenor.food.util.adjust

import android.app.Application
import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.gardenor.food.util.SimpleInitializer
import lifecycle.ActivityCallbacks

class AdjustInitializer : SimpleInitializer() {
    override fun initialize(context: Context) {
        val appToken = "YOUR_ADJUST_APP_TOKEN"
        val environment = AdjustConfig.ENVIRONMENT_PRODUCTION
        val config = AdjustConfig(context, appToken, environment, true)

        Adjust.onCreate(config)
        Adjust.trackMeasurementConsent(true)

        (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(ActivityCallbacks())
    }
}
