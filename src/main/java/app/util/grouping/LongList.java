/*
 * Wraps a long list so that forEachOrdered, spliterator, toArray and the inherited toString all
 * run from the last index down to 0, while size, isEmpty and contains pass straight to the list.
 * ReverseIterator is an inner class reading the enclosing values field.
 */
package app.util.grouping;

import app.arrays.GrowableLongList;

import app.functions.PrimitiveConsumer;

import app.iteration.Sequence;

import app.lists.ReadableLongList;

import app.services.QuinaryServices;

import app.stream.parallel.ParallelLongPipeline;

import java.util.NoSuchElementException;

// Read-only view of a list that yields its elements from last to first.
public final class LongList extends AbstractLongSequence {
    public final ReadableLongList values;
    public LongList(GrowableLongList values) {
        this.values=values;
    }
    @Override
    public final ParallelLongPipeline asParallel(){
        // Parallel pipelines come from QuinaryServices.LOADER_FACTORY, handed this reversed
        // wrapper.
        return QuinaryServices.LOADER_FACTORY.create(this);
    }

    @Override
    public final long[] toArray() {
        // Sized from the list and filled through the reversed spliterator; for example [1, 2, 3]
        // gives {3, 2, 1}.
        long[] array = new long[this.values.size()];
        Sequence seq = this.spliterator();
        int idx = 0;
        while(seq.hasNext()){
            long e = seq.next();
            array[idx] = e;
            ++idx;
        }
        return array;
    }

    @Override
    public final boolean contains(long element){
        // Membership does not depend on order, so the list answers directly.
        return this.values.contains(element);
    }

    @Override
    public final int size(){
        return this.values.size();
    }
    @Override
    public final boolean isEmpty() {
        return this.values.isEmpty();
    }
    @Override
    public final void forEachOrdered(final PrimitiveConsumer consumer){
        ReadableLongList list = this.values;
        // Starts at size - 1; an empty list gives -1, so the body never runs.
        int index = list.size() - 1;
        while(index != -1){
            long element = list.get(index);
            index--;
            consumer.accept(element);
        }
    }

    @Override
    public final Sequence spliterator() {
        return (Sequence)(new ReverseIterator());
    }



    public final class ReverseIterator implements Sequence {
        public int index;

        @Override
        public final boolean hasNext() {
            return this.index != -1;
        }
        @Override
        public final long next() {
            if(!(this.index != -1))
                throw new NoSuchElementException();
            // Reads the current index, then decrements; after index 0 it becomes -1 and hasNext
            // turns false.
            return values.get(this.index--);
        }

        public ReverseIterator() {
            // Start position is taken from the list size when the iterator is made.
            this.index=values.size() - 1;
        }


    }
}
