package app.stream.api;

import app.stream.parallel.ParallelLongPipeline;
import functions.ObjFunction;
import iteration.LongSequence;
import procedures.PrimitiveConsumer;

/**
 * A sized collection of {@code long} values.
 *
 * @see SizedCollection
 */
public interface PrimitiveLongCollection extends SizedCollection {

    long[] toArray();

    boolean contains(long value);

    /**
     * Maps every element with the given <b>{@code mapper}</b>.
     *
     * @param mapper The mapper function.
     * @param <V> The type returned by the mapper.
     */
    <V> ObjectPipeline<V> map(ObjFunction<? extends V> mapper);

    /**
     * Raw return type; the element type is not carried through.
     */
    ObjectPipeline boxed();
    
    void forEachOrdered(PrimitiveConsumer consumer);

    void forEachUnordered(PrimitiveConsumer consumer);

    LongSequence spliterator();
    
    /**
     * The returned type itself extends this interface, through ParallelPipelineBase.
     */
    ParallelLongPipeline asParallel();
}
