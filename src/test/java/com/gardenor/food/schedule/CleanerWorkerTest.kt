/*
 * Checks that CleanerWorker deletes only the request pages that are past their kind's expiration.
 * The worker gets the request DAO of an in-memory Room database and a clock fixed at one instant.
 * Three pages are saved at offsets from that instant. The worker is built through
 * TestListenableWorkerBuilder with a factory that injects the DAO and the clock. Each page is then
 * looked up to see whether it survived.
 */
package com.gardenor.food.schedule

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.TestListenableWorkerBuilder
import app.data.DatabaseConverters
import app.db.RequestPage
import com.gardenor.food.db.Database
import com.gardenor.food.model.Advice
import com.gardenor.food.store.CommentsKey
import com.gardenor.food.store.TopRecipesKey
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The scheduled cleaner drops the saved pages of each request kind once they are older than that
 * kind's expiration (three days for comments, a week for the top recipes) and keeps the others.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CleanerWorkerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * A fresh in-memory database is built for each test instance and closed in close().
     */
    private val database = Room.inMemoryDatabaseBuilder(context, Database::class.java)
        .addTypeConverter(DatabaseConverters { Advice(it, it) })
        .build()

    @After
    fun close() = database.close()

    @Test
    fun expiredPagesAreDroppedOthersKept() = runBlocking {
        val now = Instant.parse("2024-05-10T12:00:00Z")
        val dao = database.requestDao()
        val oldComments = CommentsKey(101, 1)
        val freshComments = CommentsKey(102, 1)
        val oldTop = TopRecipesKey(LocalDate.of(2024, 5, 6), 1)
        // Four days old against the three-day limit for comments, so this page must be deleted.
        dao.insertRequestPage(RequestPage(oldComments, savedTimestamp = now - Duration.ofDays(4)))
        // One day old, within the three days for comments, so it is kept.
        dao.insertRequestPage(RequestPage(freshComments, savedTimestamp = now - Duration.ofDays(1)))
        // Also four days old, but within the week for top recipes, so it is kept. This shows the
        // expiration depends on the kind, not on one shared age.
        dao.insertRequestPage(RequestPage(oldTop, savedTimestamp = now - Duration.ofDays(4)))

        val worker = TestListenableWorkerBuilder<CleanerWorker>(context)
            .setWorkerFactory(object : WorkerFactory() {
                // Ignores the worker class name and always builds a CleanerWorker, so the DAO and
                // the fixed clock come from the test.
                override fun createWorker(context: Context, name: String, params: WorkerParameters): ListenableWorker =
                    CleanerWorker(context, params, dao, Clock.fixed(now, ZoneOffset.UTC))
            })
            .build()
        // doWork is called directly inside runBlocking instead of being enqueued, so the deletions
        // are finished when it returns.
        assertEquals(ListenableWorker.Result.success(), worker.doWork())

        assertNull(dao.getRequestPage(oldComments))
        assertNotNull(dao.getRequestPage(freshComments))
        assertNotNull(dao.getRequestPage(oldTop))
    }
}
