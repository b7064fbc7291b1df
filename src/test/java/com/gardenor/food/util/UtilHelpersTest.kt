/*
 * Checks small utility helpers: grid item spacing, required SavedStateHandle values, string
 * capitalizing, URL encoding, spans and month names, and the mapping from WorkInfo to picture
 * upload states.
 */
package com.gardenor.food.util

import android.app.Application
import android.graphics.Rect
import android.text.SpannableString
import android.text.style.StyleSpan
import androidx.lifecycle.SavedStateHandle
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Data
import androidx.work.WorkInfo
import app.imageprocessing.PictureUploadState
import com.gardenor.food.util.AppUtils.getRequired
import java.io.File
import java.time.LocalDate
import java.util.UUID
import mapping.WorkStateMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import time.monthName

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UtilHelpersTest {

    @Test
    fun gridSpacingSplitsTheGapsEvenlyAlongTheOrientation() {
        // Three columns and a gap of 12: column 0 gets 0 and 8, column 1 gets 4 and 4, column 2
        // gets 8 and 0. So each column gives up 8, and each gap between columns adds up to 12.
        val rects = (0..2).map { Rect().also { r -> AppUtils.applyGridSpacing(r, 3, it, 12) } }
        assertEquals(listOf(0 to 8, 4 to 4, 8 to 0), rects.map { it.left to it.right })
        // With VERTICAL the same split goes to top and bottom. Position 4 gets the middle 4 and 4,
        // and left stays 0.
        val vertical = Rect().also { AppUtils.applyGridSpacing(it, 3, 4, 12, RecyclerView.VERTICAL) }
        assertEquals(4 to 4, vertical.top to vertical.bottom)
        assertEquals(0, vertical.left)
    }

    @Test
    fun requiredValueOfAHandleFailsWhenMissing() {
        val handle = SavedStateHandle(mapOf("id" to 7L))
        assertEquals(7L, handle.getRequired<Long>("id"))
        // A missing key throws IllegalArgumentException rather than returning null.
        assertThrows(IllegalArgumentException::class.java) { handle.getRequired<Long>("other") }
    }

    @Test
    fun stringsAreCapitalizedEncodedAndSpannedInTheAppLocale() {
        assertEquals("Épinards", StringUtils.capitalize("épinards"))
        // A word that is already capitalized is left as it is.
        assertEquals("Déjà", StringUtils.capitalize("Déjà"))
        // Spaces become + and each non-ASCII letter is percent-encoded as its UTF-8 bytes.
        assertEquals("cr%C3%A8me+br%C3%BBl%C3%A9e", StringUtils.urlEncode("crème brûlée"))
        val text = SpannableString("un deux deux")
        val span = StyleSpan(1)
        StringUtils.applySpanToFirst(text, "deux", span)
        // The span covers the first deux, from 3 to 7 with the end exclusive, not the second one
        // at 8.
        assertEquals(3 to 7, text.getSpanStart(span) to text.getSpanEnd(span))
        assertEquals("Mars", LocalDate.of(2024, 3, 1).monthName)
    }

    @Test
    fun workStatesBecomePictureUploadStates() {
        fun info(state: WorkInfo.State, data: Data) = WorkInfo(UUID.randomUUID(), state, emptySet(), data)
        val mapper = WorkStateMapper()
        val paths = arrayOf("/a.jpg", "/b.jpg")
        val done = Data.Builder().putStringArray("com.gardenor.core.util.image.outputFilePaths", paths).build()
        assertEquals(PictureUploadState.Uploaded(listOf(File("/a.jpg"), File("/b.jpg"))), mapper.apply(info(WorkInfo.State.SUCCEEDED, done)))
        val failed = Data.Builder().putIntArray("errorCode", intArrayOf(2)).build()
        val failure = mapper.apply(info(WorkInfo.State.FAILED, failed))
        // The errorCode ints become the Failed state's codes, and a failure counts as done.
        assertEquals(PictureUploadState.Failed(listOf(2)), failure)
        assertEquals(true, failure.isDone)
        // Running work maps to IN_PROGRESS, and no WorkInfo at all maps to NOT_STARTED.
        assertEquals(PictureUploadState.IN_PROGRESS, mapper.apply(info(WorkInfo.State.RUNNING, Data.EMPTY)))
        assertEquals(PictureUploadState.NOT_STARTED, mapper.apply(null))
    }
}
