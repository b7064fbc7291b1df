/*
 * Opens SettingsActivity under Robolectric after binding the manifest's services and setting up
 * the Firebase init provider. It collects every TextView text under the settings list to check
 * which rows appear, then clicks the licences row to see which activity starts. The 2000dp-tall
 * screen lets the RecyclerView lay out the checked rows as children, which the text collection and
 * the click depend on.
 */
package com.gardenor.food.settings

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.enki.Enki750g.R
import com.gardenor.food.settings.licenses.OpenSourceLibActivity
import com.google.firebase.provider.FirebaseInitProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The settings screen as the app opens it: its sections and rows show (the premium rows only for a
 * subscriber, so not here), and a row opens its screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class SettingsScreenTest {

    /**
     * Depth first. A TextView is a leaf, and other views that are not groups add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun rowsShowAndOpenTheirScreens() {
        launcher.bindManifestServices(androidx.test.core.app.ApplicationProvider.getApplicationContext())
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.enki.Enki750g.firebaseinitprovider")
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Runs the queued main-looper work, so the list is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        val list = activity.findViewById<RecyclerView>(R.id.list)!!
        val shown = texts(list)
        for (row in listOf("Help", "Report a problem", "Rate the app", "Share the app", "My account", "Personal data",
                "Privacy policy", "Open source licences")) {
            assertTrue("$row in $shown", row in shown)
        }
        // The premium rows are absent because there is no subscription.
        assertFalse("Go premium" in shown)
        assertFalse("Manage my subscription" in shown)

        // The row is the list child whose texts include the label. Clicking it starts the licences
        // screen.
        val licences = (0 until list.childCount).map { list.getChildAt(it) }
            .first { "Open source licences" in texts(it) }
        licences.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(OpenSourceLibActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
