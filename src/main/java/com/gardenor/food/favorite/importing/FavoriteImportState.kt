/*
 * Models the progress of a favorites import as a sealed hierarchy built from WorkManager's
 * WorkInfo. fromWorkInfo switches on the work state. Running or failed work is decoded from its
 * progress or output Data through the worker's own State type into a Running value. Running
 * subclasses report themselves as runningStatus, Paused carries the Running it stopped at, and the
 * remaining states carry none.
 */
package com.gardenor.food.favorite.importing

import androidx.work.Data
import androidx.work.WorkInfo

sealed class FavoriteImportState {

    open val runningStatus: Running? = null

    object Enqueued: FavoriteImportState()

    object Cancelled: FavoriteImportState()

    data class Paused(
        override val runningStatus: Running
    ): FavoriteImportState() {

        /**
         * Decodes the failed work's output Data with the same keys as progress data.
         */
        constructor(data: Data)
            : this(Running.toRunningStatus(data))
    }

    sealed class Running : FavoriteImportState() {

        /**
         * Returning itself lets callers read runningStatus the same way from Running and from
         * Paused.
         */
        override val runningStatus = this

        object Starting : Running()

        object Finished : Running()

        data class ListDownloaded(
            val totalCount: Int
        ) : Running()

        data class Finishing(
            val totalCount: Int
        ) : Running()

        data class Downloading(
            val count: Int,
            val totalCount: Int
        ) : Running()

        companion object {

            /**
             * A missing or unknown state key falls through to Succeeded, which maps to Finished;
             * for example, state 2 with count 5 and totalCount 20 gives Downloading(5, 20).
             */
            fun Data.toRunningStatus() = when (getInt("state", -1)) {
                0 -> FavoriteImportWorker.State.Starting
                1 -> FavoriteImportWorker.State.ListDownloaded(getInt("totalCount", 0))
                2 -> FavoriteImportWorker.State.Downloading(
                    getInt("count", 0),
                    getInt("totalCount", 0)
                )
                3 -> FavoriteImportWorker.State.Finishing(getInt("totalCount", 0))
                else -> FavoriteImportWorker.State.Succeeded
            }.mapToRunningStatus()

            /**
             * This function and the Data extension above would compile to the same JVM signature,
             * so this one is renamed runningStatusOf.
             */
            @JvmName("runningStatusOf")
            fun toRunningStatus(data: Data) = data.toRunningStatus()

            /**
             * Worker Enqueued and Starting both become Starting, and counts are copied across
             * unchanged.
             */
            fun FavoriteImportWorker.State.mapToRunningStatus() = when (this) {
                is FavoriteImportWorker.State.Succeeded -> Finished
                is FavoriteImportWorker.State.Starting,
                is FavoriteImportWorker.State.Enqueued -> Starting
                is FavoriteImportWorker.State.ListDownloaded -> ListDownloaded(totalCount)
                is FavoriteImportWorker.State.Downloading -> Downloading(count, totalCount)
                is FavoriteImportWorker.State.Finishing -> Finishing(totalCount)
            }
        }
    }

    object Succeeded: FavoriteImportState()

    companion object {
        /**
         * The state of the import work: no work (null) or a finished one is Succeeded, a failed
         * one is Paused at the progress it stopped at.
         */
        fun fromWorkInfo(workInfo: WorkInfo?): FavoriteImportState = when (workInfo?.state) {
            null, WorkInfo.State.SUCCEEDED -> Succeeded
            WorkInfo.State.ENQUEUED, WorkInfo.State.BLOCKED -> Enqueued
            // Running work is read from its progress Data, not its output.
            WorkInfo.State.RUNNING -> Running.toRunningStatus(workInfo.progress)
            WorkInfo.State.FAILED -> Paused(workInfo.outputData)
            WorkInfo.State.CANCELLED -> Cancelled
        }
    }
}
