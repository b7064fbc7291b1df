/*
 * Checks that the set from create emits a snapshot to its collectors only when its contents
 * change.
 */
package com.gardenor.food.util

import app.observable.create
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ObservableLongSetTest {

    @Test
    fun collectorsSeeEachChangeOfTheIdsAndNothingElse() = runBlocking {
        val ids = create()
        val seen = mutableListOf<List<Long>>()
        // Unconfined runs the collector inline, so each emission is recorded before the next call.
        // The collector first gets the current, empty set.
        val job = launch(Dispatchers.Unconfined) { ids.collect { seen += it.toSortedArray().toList() } }

        ids.add(3L)
        ids.add(3L)
        ids.addAll(5L, 7L)
        ids.remove(4L)
        val iterator = ids.longIterator()
        assertEquals(3L, iterator.next())
        iterator.remove()
        job.cancel()

        // Trace: [] at the start, [3] on the first add, nothing for the second add of 3, [3, 5, 7]
        // as one emission for addAll, nothing for removing the absent 4, and [5, 7] when the
        // iterator removes 3.
        assertEquals(listOf(emptyList(), listOf(3L), listOf(3L, 5L, 7L), listOf(5L, 7L)), seen)
        assertTrue(ids.contains(7L))
    }
}
