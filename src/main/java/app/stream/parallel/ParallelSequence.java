/*
 * Combines PrimitiveLongCollection and ParallelPipelineBase without adding members.
 */
package app.stream.parallel;

import app.stream.api.PrimitiveLongCollection;

public interface ParallelSequence extends PrimitiveLongCollection, ParallelPipelineBase {
}
