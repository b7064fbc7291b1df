/*
 * Combines PrimitiveSpliterator with ParallelPipelineBase, adding a map that yields a Multiset, an
 * unordered variant, and toSequential narrowed to ParallelSequence.
 */
package app.stream.parallel;

import functions.ObjFunction;
import app.collections2.Multiset;
import spliterators.PrimitiveSpliterator;

public interface ParallelLongPipeline extends PrimitiveSpliterator, ParallelPipelineBase {

    <V> Multiset<V> map(ObjFunction<? extends V> mapper);

    ParallelLongPipeline unordered();

    @Override
    ParallelSequence toSequential();
}
