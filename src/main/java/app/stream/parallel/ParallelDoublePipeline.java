/*
 * Joins the int collection and parallel int pipeline contracts without adding members.
 */
package app.stream.parallel;

import app.stream.api.PrimitiveIntCollection;

public interface ParallelDoublePipeline extends PrimitiveIntCollection, ParallelIntPipeline {
}
