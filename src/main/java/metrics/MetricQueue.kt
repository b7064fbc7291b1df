/*
 * A MetricQueue that forwards every BoundedQueue call to a BasicMetricQueue.
 */
package metrics

import com.criteo.publisher.csm.Metric

internal interface MetricQueue : BoundedQueue<Metric> {
    class DelegatingQueue(private val delegate: BasicMetricQueue) : MetricQueue, BoundedQueue<Metric> by delegate
}
