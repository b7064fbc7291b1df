/*
 * Supplies fixed settings for the Metric queue: a name, a capacity of 170, and maxBytes of 60 ×
 * 1024 = 61440.
 */
package metrics

import com.criteo.publisher.csm.Metric
import config.BuildConfigWrapper

class MetricQueueSpec(private val buildConfigWrapper: BuildConfigWrapper) : QueueSpec<Metric> {

    override fun name() = "criteo_metrics_queue"

    override fun capacity() = 170

    override fun maxBytes() = 60 * 1024

    override fun elementClass(): Class<Metric> = Metric::class.java
}
