/*
 * Reads the bundled library metadata JSON from the raw resource named aboutlibraries. It stores
 * the name-sorted libraries that have at least one license into the shared Compose state. Licenses
 * are parsed first and keyed by hash, so each library entry can resolve its licenses against that
 * map. A missing resource is logged and then raised as IllegalStateException. Malformed JSON is
 * logged and yields empty lists, so the screen renders with no entries instead of failing.
 */
package com.gardenor.food.settings.licenses

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import json.parseEntries
import json.parseItems
import app.libinfo.Library
import app.libinfo.License
import manifest.LicenseParser
import manifest.PackageInfoParser
import org.json.JSONObject
import sorting.LibraryNameComparator

class LicenseLoader(
    private val context: Context,
    private val licensesState: MutableState<List<Library>?>,
) {
    suspend fun load() {
        // getIdentifier returns 0 when no such resource exists. Opening id 0 throws, which lands
        // in the catch below.
        val identifier = context.resources.getIdentifier("aboutlibraries", "raw", context.packageName)
        val json: String? = try {
            context.resources.openRawResource(identifier).bufferedReader(Charsets.UTF_8).use { reader ->
                reader.readText()
            }
        } catch (e: Throwable) {
            Log.e(
                "AboutLibraries",
                "Unable to retrieve library information given the `raw` resource identifier. \nPlease make sure either the gradle plugin is properly set up, or the file is manually provided. ",
            )
            println("Could not retrieve libraries")
            null
        }
        if (json == null) {
            throw IllegalStateException("Please provide the required library data via the available APIs.\nDepending on the platform this can be done for example via `LibsBuilder().withJson()`.\nFor Android there exists an `LibsBuilder.withContext()`, automatically loading the `aboutlibraries.json` file from the `raw` resources folder.\nWhen using compose or other parent modules, please check their corresponding APIs.")
        }
        val (libraries, licenses) = try {
            val jsonObject = JSONObject(json)
            val licenseList = jsonObject.getJSONObject("licenses").parseEntries(LicenseParser)
            val licensesByKey = licenseList.associateBy { license -> license.hash }
            val libraryList = jsonObject.getJSONArray("libraries").parseItems(PackageInfoParser(licensesByKey))
            Pair(libraryList, licenseList)
        } catch (e: Throwable) {
            Log.e("AboutLibraries", "Failed to parse the meta data *.json file: $e")
            Pair(emptyList<Library>(), emptyList<License>())
        }
        val sortedLibraries = libraries.sortedWith(LibraryNameComparator())
        licenses.toSet()
        val filteredWithLinks = sortedLibraries.filter { library ->
            library.licenses.isNotEmpty()
        }
        // Assigning the state recomposes LicensesScreenContent and restarts its link-counting
        // effect, which is keyed on this value.
        licensesState.value = filteredWithLinks
    }
}
