/*
 * Flow of the sum of the latest values of all the given Int flows. Through combine it emits
 * nothing until every flow has emitted once.
 */
package com.gardenor.food.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

internal class TotalHeightFlow(private val flows: Array<Flow<Int>>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        combine(*flows) { array -> array.sum() }.collect(collector)
    }
}
