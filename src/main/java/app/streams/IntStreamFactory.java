/*
 * Factory operations each returning a ParallelLongPipeline built from long values, a
 * PrimitiveLongCollection or a limit.
 */
package app.streams;

import app.stream.api.PrimitiveLongCollection;
import app.stream.parallel.ParallelLongPipeline;

public interface IntStreamFactory {
	ParallelLongPipeline limit(int i);
	ParallelLongPipeline filter(PrimitiveLongCollection col);
	ParallelLongPipeline empty();
	ParallelLongPipeline dropWhile(PrimitiveLongCollection col);
	ParallelLongPipeline concat(long... l);
	ParallelLongPipeline of(long... l);
}
