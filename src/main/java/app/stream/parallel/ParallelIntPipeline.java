/*
 * Adds no members, so the PrimitiveIntCollection operations apply as declared there.
 */
package app.stream.parallel;

import app.stream.api.PrimitiveIntCollection;

public interface ParallelIntPipeline extends PrimitiveIntCollection {
}
