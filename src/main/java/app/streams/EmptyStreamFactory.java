/*
 * Factory for an empty ParallelDoublePipeline.
 */
package app.streams;

import app.stream.parallel.ParallelDoublePipeline;

public interface EmptyStreamFactory {
	ParallelDoublePipeline empty();
}
