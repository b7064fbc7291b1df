/*
 * Base for primitive long collections that builds text output, boxing and unordered iteration on a
 * subclass's spliterator and forEachOrdered. appendJoined writes the prefix, the elements split by
 * ", ", then the postfix; format wraps it in a new StringBuilder and toString calls format with
 * square brackets. boxed hands the collection to GroupingSequence.
 */
package app.util.grouping;

import app.stream.api.ObjectPipeline;
import app.stream.api.PrimitiveLongCollection;

import app.util2.MathUtils;

import app.iteration.Sequence;

import app.functions.PrimitiveConsumer;

import java.io.IOException;

public abstract class AbstractLongSequence implements PrimitiveLongCollection {
    @Override
    public void appendJoined(StringBuilder builder, String prefix, String postfix) {
        Appendable appendable = builder;
        // StringBuilder never throws IOException, but Appendable.append declares it, so the catch
        // rethrows it unchecked.
        try{
            appendable.append((CharSequence)prefix);
            Sequence sequence;
            // Taking the first element before the loop puts ", " only between elements; an empty
            // sequence writes just prefix then postfix.
            if((sequence=spliterator()).hasNext()){
                long element = sequence.next();
                while(true){
                    // Each long is boxed and turned to text by MathUtils.stringOf, which also gets
                    // this collection.
                    appendable.append((CharSequence)MathUtils.stringOf(this, Long.valueOf(element)));
                    if(!sequence.hasNext())
                        break;
                    appendable.append((CharSequence)", ");
                    element = sequence.next();
                }
            }
            appendable.append((CharSequence)postfix);
            return;
        }catch(IOException exception){
            throw new RuntimeException((Throwable)exception);
        }
    }

    @Override
    public final void forEachUnordered(final PrimitiveConsumer consumer){
        // Unordered iteration reuses ordered iteration, so elements come in forEachOrdered order.
        forEachOrdered(consumer);
    }

    @Override
    public final ObjectPipeline boxed() {
        // Boxing yields groups of elements, not single boxed longs.
        return new GroupingSequence(this);
    }

    public String format(String prefix, String postfix) {
        StringBuilder sb = new StringBuilder();
        appendJoined(sb, prefix, postfix);
        return sb.toString();
    }

    @Override
    public String toString() {
        return format("[", "]");
    }


}
