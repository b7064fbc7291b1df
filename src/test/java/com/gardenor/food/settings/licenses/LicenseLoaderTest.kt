/*
 * Checks license loading in two ways. LicenseLoader writes the app's libraries into a Compose
 * state, and PackageInfoParser turns one JSON library entry into a Library using a map of parsed
 * licenses keyed by id.
 */
package com.gardenor.food.settings.licenses

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.libinfo.Library
import kotlinx.coroutines.runBlocking
import manifest.LicenseParser
import manifest.PackageInfoParser
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LicenseLoaderTest {

    @Test
    fun loadsTheAppsLibrariesSortedByNameWithTheirLicences() = runBlocking {
        // Starts as null, so the non-null value after load is what the loader wrote.
        val state = mutableStateOf<List<Library>?>(null)
        LicenseLoader(ApplicationProvider.getApplicationContext(), state).load()

        val libraries = state.value!!
        val names = libraries.map { it.name }
        // The order is case-insensitive: kotlinx.coroutines sorts before Retrofit and Room, where
        // plain string order would put the lowercase k after both.
        assertEquals(names.sortedWith(String.CASE_INSENSITIVE_ORDER), names)
        assertTrue(names.containsAll(listOf("Retrofit", "kotlinx.coroutines", "Room")))
        assertTrue(libraries.all { it.licenses.isNotEmpty() })
        val retrofit = libraries.first { it.name == "Retrofit" }
        assertEquals("2.11.0", retrofit.artifactVersion)
        assertEquals("https://www.apache.org/licenses/LICENSE-2.0", retrofit.licenses.single().url)
        // A library can carry more than one license.
        assertEquals(2, libraries.first { it.name == "Eclipse Collections" }.licenses.size)
    }

    @Test
    fun licenceIdsThatTheFileDoesNotDeclareAreDropped() {
        val mit = LicenseParser(JSONObject("""{"name":"MIT License","url":"https://opensource.org/licenses/MIT"}"""), "MIT")
        val library = PackageInfoParser(mapOf("MIT" to mit))(
            JSONObject("""{"uniqueId":"a:b","name":"B","licenses":["MIT","GPL-9"],"funding":[{"platform":"x","url":"u"},{"platform":"x","url":"u"}]}""")
        )
        // GPL-9 has no entry in the map, so only the MIT license remains.
        assertEquals(setOf(mit), library.licenses)
        // The two identical funding entries collapse into one.
        assertEquals(1, library.funding.size)
    }
}
