/*
 * Factory operations each returning a ParallelSequence built from long values, a
 * PrimitiveLongCollection, or nothing.
 */
package app.streams;

import app.stream.api.PrimitiveLongCollection;
import app.stream.parallel.ParallelSequence;

public interface LongStreamFactory {
	ParallelSequence empty();
	ParallelSequence fromLong(long i);
	ParallelSequence generate(PrimitiveLongCollection col);
	ParallelSequence of(long l);
	ParallelSequence of(long... l);
	ParallelSequence takeWhile(PrimitiveLongCollection col);
	ParallelSequence with();
}
