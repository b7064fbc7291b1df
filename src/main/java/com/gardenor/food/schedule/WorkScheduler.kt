/*
 * Holds the WorkManager instance obtained for the given context.
 */
package com.gardenor.food.schedule

import android.content.Context
import androidx.work.WorkManager

class WorkScheduler(
    context: Context,
) {
    val workManager = WorkManager.getInstance(context)

    companion object
}
