/*
 * Turns per-image processing flags, passed as worker input, into one WorkManager result. The three
 * arrays are read through InputDataDelegate with empty defaults; the run succeeds only if every
 * success flag is true.
 */
package com.gardenor.util.resource.internal

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.Worker
import androidx.work.workDataOf
import work.input.InputDataDelegate

class ImageProcessResultsWorker(
    context: Context,
    params: WorkerParameters,
) : Worker(context, params) {

    private val successes by InputDataDelegate("success", booleanArrayOf())
    private val outputPaths by InputDataDelegate("outputFilePath", arrayOf<String>())
    private val errorCodes by InputDataDelegate("errorCode", intArrayOf())


    override fun doWork(): Result {

        // all() on an empty array is true, so absent success input counts as success; [true,
        // false] gives hasFailure = true.
        val hasFailure = !successes.all { it }

        return if (!hasFailure) {
            Result.success(
                workDataOf(
                    "com.gardenor.core.util.image.outputFilePaths" to outputPaths
                )
            )
        } else {
            // On failure the output keeps the paths and adds the error codes.
            Result.failure(
                workDataOf(
                    "com.gardenor.core.util.image.outputFilePaths" to outputPaths,
                    "errorCode" to errorCodes,
                )
            )
        }
    }

}
