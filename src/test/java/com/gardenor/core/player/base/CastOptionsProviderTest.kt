/*
 * Checks the Cast options provider that the manifest names. The test reads the class name from
 * application metadata, instantiates the class through its no-argument constructor, and asks it
 * for options while the default locale is French Canadian. The locale is swapped only around
 * getCastOptions and restored in finally, so later code in the process sees the original default.
 */
package com.gardenor.core.player.base

import android.app.Application
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.cast.framework.OptionsProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CastOptionsProviderTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    // The Cast framework finds its options through the manifest's OPTIONS_PROVIDER_CLASS_NAME.
    @Test
    fun manifestProviderGivesReceiverAndLocaleLanguage() {
        val metaData = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        val name = metaData.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME")
        // The !! fails the test if the metadata entry is missing.
        val provider = Class.forName(name!!).getDeclaredConstructor().newInstance() as OptionsProvider
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.CANADA_FRENCH)
        val options = try {
            provider.getCastOptions(context)
        } finally {
            Locale.setDefault(locale)
        }

        assertEquals("CC1AD845", options.receiverApplicationId)
        // Locale.CANADA_FRENCH yields the language tag fr-CA, so the launch language follows the
        // default locale.
        assertEquals("fr-CA", options.launchOptions.language)
        assertNull(provider.getAdditionalSessionProviders(context))
    }
}
