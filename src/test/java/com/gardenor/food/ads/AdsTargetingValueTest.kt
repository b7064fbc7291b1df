package com.gardenor.food.ads

import android.app.Application
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The ads targeting that recipes carry from the backend ("ads" map): each JSON shape reads as its
 * targeting value, and each value is written back in its own shape.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdsTargetingValueTest {
    private val json = Json

    @Test
    fun eachJsonShapeReadsAsItsTargetingValue() {
        val ads = json.decodeFromString<Map<String, AdsTargetingValue>>(
            """{"cat":"dessert","tags":"sugar,egg","ing":["flour","milk"],"none":null}"""
        )
        assertEquals(AdsTargetingValue.Value("dessert"), ads["cat"])
        // A string with commas is a list.
        assertEquals(AdsTargetingValue.List(listOf("sugar", "egg")), ads["tags"])
        assertEquals(AdsTargetingValue.List(listOf("flour", "milk")), ads["ing"])
        assertEquals(AdsTargetingValue.Null, ads["none"])

        assertEquals(
            """{"cat":"dessert","ing":["flour","milk"],"none":null}""",
            json.encodeToString(ads - "tags")
        )
        // An object is no targeting value.
        assertThrows(IllegalStateException::class.java) {
            json.decodeFromString<Map<String, AdsTargetingValue>>("""{"cat":{"a":"b"}}""")
        }
    }
}
