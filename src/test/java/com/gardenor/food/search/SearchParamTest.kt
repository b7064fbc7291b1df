/*
 * Exercises SearchParam's conversions. The tests build a param from a key and its collected
 * values, and turn a list of params into query parameters through buildQueryOf. They also merge
 * params that share a key, and write params to an Android Parcel and read them back, which needs
 * Robolectric. The last test walks every SearchKey and builds a param with the factory that
 * matches the key's ResultKind.
 */
package com.gardenor.food.search

import android.app.Application
import android.os.Parcel
import java.util.AbstractMap.SimpleEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Search params: read back from category terms, sent as query parameters, parcelled. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchParamTest {
    private fun entry(key: String, vararg values: String) = SimpleEntry<String, Collection<String>>(key, values.toList())

    @Test
    fun termsBecomeTheParamOfTheirKeyOrUnknown() {
        // Duplicate values collapse into a set: three terms become Facile and Moyen.
        assertEquals(SearchParam.Difficulty(setOf("Facile", "Moyen")), SearchParam.fromEntry(entry("difficulty", "Facile", "Moyen", "Facile")))
        // A single-value key keeps only "tarte", and "quiche" is dropped.
        assertEquals(SearchParam.Query("tarte"), SearchParam.fromEntry(entry("q", "tarte", "quiche")))
        // "TRUE" counts as true, but "1" does not.
        assertEquals(SearchParam.HasVideo(true), SearchParam.fromEntry(entry("has_video", "TRUE")))
        assertEquals(SearchParam.HasVideo(false), SearchParam.fromEntry(entry("has_video", "1")))
        // A single or flag key without a value, and a key no SearchKey knows, stay as they came.
        assertEquals(SearchParam.Unknown("sort", emptySet()), SearchParam.fromEntry(entry("sort")))
        assertEquals(SearchParam.Unknown("colour", setOf("red")), SearchParam.fromEntry(entry("colour", "red")))
    }

    @Test
    fun queryPutsSeveralValuesUnderBracketsAndSortsByRelevanceByDefault() {
        // Five params go in and six query entries come out. The empty Season adds nothing. Cost's
        // single value uses the plain key. Both Difficulty values go under "difficulty[]". A
        // default sort is added because no Sort param is given.
        val query = buildQueryOf(
            SearchParam.Query("tarte"),
            SearchParam.Cost(setOf("1")),
            SearchParam.Difficulty(setOf("Facile", "Moyen")),
            SearchParam.Season(emptySet()),
            SearchParam.HasVideo(true),
        )
        assertEquals(
            setOf("q" to "tarte", "cost" to "1", "difficulty[]" to "Facile", "difficulty[]" to "Moyen",
                "has_video" to "true", "sort" to "relevance_rating"),
            query.entries.map { it.key to it.value }.toSet(),
        )
        // The size is checked separately because the toSet above would hide duplicate entries.
        assertEquals(6, query.size)
        // An explicit Sort replaces the default sort.
        assertEquals(setOf("sort" to "date"), buildQueryOf(SearchParam.Sort("date")).entries.map { it.key to it.value }.toSet())
    }

    @Test
    fun mergeAndParcel() {
        // Merging takes the union of the values. An Unknown with the same key "meal" merges into
        // Meal.
        assertEquals(SearchParam.Meal(setOf("a", "b", "c")), SearchParam.Meal(setOf("a", "b")).merge(SearchParam.Unknown("meal", setOf("b", "c"))))
        // Params with different keys cannot be merged.
        assertThrows(IllegalArgumentException::class.java) { SearchParam.Meal(setOf("a")).merge(SearchParam.Taste(setOf("b"))) }

        val params = listOf(SearchParam.Season("mai", "juin"), SearchParam.Unknown("colour", setOf("red")), SearchParam.Sort("date"), SearchParam.HasCover(true))
        val parcel = Parcel.obtain()
        params.forEach { parcel.writeParcelable(it, 0) }
        // Rewinds the parcel so that reading starts at the first param written, in the order they
        // were written.
        parcel.setDataPosition(0)
        assertEquals(params, params.map { parcel.readParcelable<SearchParam>(SearchParam::class.java.classLoader) })
        parcel.recycle()
    }

    @Test
    fun eachKeyBuildsOnlyItsOwnKind() {
        // The when covers all three ResultKinds, so adding a new kind stops this test from
        // compiling.
        SearchKey.values().forEach { key ->
            val param = when (key.kind) {
                app.search.ResultKind.UNIQUE -> key.createUnique("x")
                app.search.ResultKind.MULTIPLE -> key.createMultiple(setOf("x"))
                app.search.ResultKind.FLAG -> key.createFlag(true)
            }
            assertEquals(key, (param as SearchParam.Known).key)
            assertEquals(key.paramKey, param.paramKey)
        }
        // Asking a key for a kind other than its own throws. SORT cannot be built as a flag.
        assertThrows(UnsupportedOperationException::class.java) { SearchKey.SORT.createFlag(true) }
    }
}
