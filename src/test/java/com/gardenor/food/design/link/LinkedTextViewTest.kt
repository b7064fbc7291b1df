/*
 * Checks that LinkedTextView turns the word named by its link attribute into a ClickableSpan only
 * while a link listener is set. Clicking that span passes R.id.single_link to the listener.
 */
package com.gardenor.food.design.link

import android.app.Application
import android.text.Spanned
import android.text.style.ClickableSpan
import androidx.test.core.app.ApplicationProvider
import app.ui.listeners2.IndexSelectListener
import com.enki.Enki750g.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LinkedTextViewTest {

    @Test
    fun theLinkWordIsClickableOnlyWhileAListenerIsSet() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.link, "terms").build()
        val view = LinkedTextView(ApplicationProvider.getApplicationContext(), attrs)
        view.text = "Accept the terms of use"
        // Lists each ClickableSpan in the current text as the substring it covers, paired with the
        // span itself. The test can then compare the words and also invoke the span.
        fun clickable() = (view.text as Spanned).let { text ->
            text.getSpans(0, text.length, ClickableSpan::class.java).map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() to it }
        }
        assertEquals(emptyList<String>(), clickable().map { it.first })

        val clicked = mutableListOf<Int>()
        // Setting the listener applies the span to text that was set earlier, so the text need not
        // be set again; setting null removes the span.
        view.setOnLinkClicked(IndexSelectListener({ clicked += it }, 0))
        val spans = clickable()
        assertEquals(listOf("terms"), spans.map { it.first })
        spans.single().second.onClick(view)
        assertEquals(listOf(R.id.single_link), clicked)

        view.setOnLinkClicked(null)
        assertEquals(emptyList<String>(), clickable().map { it.first })
    }
}
