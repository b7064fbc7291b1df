/*
 * Checks the filter model in three layers. FilterParser reads the filter sections from their XML
 * resource. FilterSearchParam adds itself to, and removes itself from, a mutable map of search
 * params keyed by param key. FilterSelectionViewModel and QuickFilter2 decide what to offer from
 * the result counts of each filter. The shared details map holds those counts: option counts and a
 * total for each filter key.
 */
package com.gardenor.food.search.advanced.filter

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.filter.QuickFilter2
import com.gardenor.food.model.FilterDetails
import com.gardenor.food.search.SearchKey
import com.gardenor.food.search.SearchParam
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The advanced and quick filters: read from xml/filters.xml, applied to and taken out of the search, shown where results have them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FilterRulesTest {
    /**
     * Difficile and sel have a count of 0, and has_video has no options. The tests below expect
     * these not to be offered.
     */
    private val details: Map<String, FilterDetails> = Json.decodeFromString(
        """{"difficulty": {"options": {"Facile": 2, "Difficile": 0}, "count": 2},
            "has_video": {"options": {}, "count": 0},
            "ingredients": {"options": {"pomme": 2, "beurre": 1, "sel": 0}, "count": 3}}"""
    )

    @Test
    fun filtersAreReadFromTheirXmlInOrder() {
        val sections = FilterParser(ApplicationProvider.getApplicationContext()).filters
        // Section titles come in the order of the XML, and two of the sections have no title.
        assertEquals(listOf("Difficulty", "Cost", "Time", "Options", null, null), sections.map { it.title })
        assertEquals(listOf(SearchKey.INGREDIENTS, SearchKey.EQUIPMENTS), sections.filterIsInstance<FilterSection.Dynamic>().map { it.key })
        val options = sections[3] as FilterSection.Multiple
        assertEquals(FilterSearchParam.Flag(SearchKey.HAS_VIDEO, null), options.params[0])
        // One filter item can carry several params, which are applied together.
        assertEquals(
            FilterSearchParam.Param("Step by step video", listOf(SearchParam.HasVideo(true), SearchParam.HasStepByStep(true))),
            options.params[2],
        )
        // "Under 45 minutes" covers both time bands.
        assertEquals(FilterSearchParam.Param("Under 45 minutes", listOf(SearchParam.Time(setOf("moins de 20 minutes", "moins de 45 minutes")))),
            (sections[2] as FilterSection.Multiple).params[1])
    }

    @Test
    fun paramsAreMergedIntoAndTakenOutOfTheSearch() {
        val easy = FilterSearchParam.Param("Easy", listOf(SearchParam.Difficulty(setOf("Facile"))))
        val veryEasy = FilterSearchParam.Param("Very easy", listOf(SearchParam.Difficulty(setOf("Très facile"))))
        val params = linkedMapOf<String, SearchParam>("q" to SearchParam.Query("tarte"))
        // applyTo reports whether the map changed. Facile and then Très facile merge into one
        // Difficulty, and adding Facile again changes nothing.
        assertTrue(easy.applyTo(params))
        assertTrue(veryEasy.applyTo(params))
        assertFalse(easy.applyTo(params))
        assertEquals(SearchParam.Difficulty(setOf("Facile", "Très facile")), params["difficulty"])
        assertTrue(easy.containsIn(params))

        // removeFrom takes out only its own values. Once the set is empty, the key itself is
        // removed.
        assertTrue(easy.removeFrom(params))
        assertEquals(SearchParam.Difficulty(setOf("Très facile")), params["difficulty"])
        assertTrue(veryEasy.removeFrom(params))
        assertNull(params["difficulty"])

        val video = FilterSearchParam.Flag(SearchKey.HAS_VIDEO, null)
        assertTrue(video.applyTo(params))
        assertFalse(video.applyTo(params))
        assertTrue(video.removeFrom(params))
        // The map is back to the state it started in.
        assertEquals(mapOf("q" to SearchParam.Query("tarte")), params)
    }

    @Test
    fun onlySectionsAndValuesWithResultsAreOffered() {
        // The search already holds beurre, so beurre's item starts checked.
        val input = FilterInput(mapOf("ingredients" to SearchParam.Ingredients(setOf("beurre"))), details)
        val viewModel = FilterSelectionViewModel(FilterParser(ApplicationProvider.getApplicationContext()), SavedStateHandle(mapOf("input" to input)))
        // Keys each section by its title, or by its taggingValue when it has no title, and maps
        // each item to its name and initial check state.
        val offered = viewModel.resultsBySection.asMap().entries.associate { (title, items) ->
            (title.title ?: title.section.taggingValue) to items.map { (it as FilterItem).name to it.isInitiallyChecked }.toSet()
        }
        assertEquals(
            mapOf(
                "Difficulty" to setOf(FilterName.TextFilterName("Easy") to false),
                "Ingredients" to setOf(FilterName.TextFilterName("Pomme") to false, FilterName.TextFilterName("Beurre") to true),
            ),
            offered,
        )
        // True because beurre is already chosen.
        assertTrue(viewModel.hasActiveFilters.value)
    }

    @Test
    fun aDynamicValueGoesInAndOutOfTheSearchAsTheResultsSpellIt() {
        val ingredients = FilterParser(ApplicationProvider.getApplicationContext()).filters.filterIsInstance<FilterSection.Dynamic>().first()
        val params = linkedMapOf<String, SearchParam>("ingredients" to SearchParam.Ingredients(setOf("beurre")))
        // The mapper turns a value as the results spell it into a filter param for this section.
        val butter = DynamicValueMapper(ingredients, params)("beurre")
        assertTrue(DynamicValueMapper(ingredients, params)("pomme").applyTo(params))
        assertEquals(SearchParam.Ingredients(setOf("beurre", "pomme")), params["ingredients"])
        assertTrue(butter.removeFrom(params))
        assertEquals(SearchParam.Ingredients(setOf("pomme")), params["ingredients"])
    }

    @Test
    fun quickFiltersShowOnlyWithResultsAndLightWhenChosen() {
        // With Facile results, EASY gives 2 when it is not chosen and 1 when it is chosen.
        assertEquals(2, QuickFilter2.EASY.matchState(emptySet(), details))
        assertEquals(1, QuickFilter2.EASY.matchState(setOf(QuickFilter2.EASY), details))
        // No cost counts in the results: hidden, even when chosen.
        assertEquals(3, QuickFilter2.CHEAP.matchState(setOf(QuickFilter2.CHEAP), details))
        val noneEasy: Map<String, FilterDetails> = Json.decodeFromString("""{"difficulty": {"options": {"Difficile": 2}, "count": 2}}""")
        // With only Difficile counted, EASY gives 3, the same value as CHEAP with no cost counts.
        assertEquals(3, QuickFilter2.EASY.matchState(emptySet(), noneEasy))
    }
}
