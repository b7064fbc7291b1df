package app.stream.parallel;

import app.stream.api.PrimitiveLongCollection;

/**
 * An extension of {@link PrimitiveLongCollection}.
 *
 * @see PrimitiveLongCollection
 */
public interface ParallelPipelineBase extends PrimitiveLongCollection {

    /**
     * The returned type itself extends this interface.
     */
    ParallelSequence toSequential();
}
