/*
 * Wraps a WorkInfo flow so that collectors receive only updates whose state is finished. Each
 * collect call collects the upstream again through a filtering collector.
 */
package com.gardenor.food.util

import androidx.work.WorkInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FinishedWorkFlow(
    val upstream: Flow<WorkInfo>
) : Flow<WorkInfo> {

    override suspend fun collect(collector: FlowCollector<WorkInfo>) {
        upstream.collect(
            FinishedWorkCollector(collector)
        )
    }

    class FinishedWorkCollector<T>(
        val collector: FlowCollector<T>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // isFinished is true for succeeded, failed and cancelled work.
            if ((value as WorkInfo).state.isFinished) {
                collector.emit(value)
            }
        }
    }
}
