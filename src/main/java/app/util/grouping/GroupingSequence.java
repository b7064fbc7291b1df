/*
 * Lazily splits a primitive long collection into consecutive groups, each a new collection from a
 * supplier. GroupIterator reads longs from the inner spliterator and fills each group; if the
 * inner collection is a PrimitiveSpliterator, LazyValue makes groups via its newEmpty, otherwise
 * EmptySupplier asks TertiaryServices.ENCODER_FACTORY. Input is used up as groups are taken.
 */
package app.util.grouping;

import app.collections.mutable.PrimitiveSpliterator;

import app.consumers.ObjConsumer;

import app.factories.EncoderB;

import app.iteration.Sequence;

import app.lazy.LazySequence;

import app.services.TertiaryServices;

import app.stream.api.PrimitiveLongCollection;

import app.suppliers.Supplier;

import app.text.StringHelper;

import java.util.Iterator;
import java.util.NoSuchElementException;

// Splits the wrapped collection into groups of up to 999 elements each.
public final class GroupingSequence extends LazySequence<PrimitiveLongCollection> {
    public final PrimitiveLongCollection inner;
    public final int groupSize;
    public GroupingSequence(PrimitiveLongCollection inner) {
        this.inner=inner;
        // Fixed size; for example 2000 elements give groups of 999, 999 and 2.
        groupSize=999;
    }

    @Override
    public final Iterator<PrimitiveLongCollection> iterator(){
        // Each call builds a new GroupIterator with its own spliterator, so separate iterations do
        // not share position.
        return (Iterator<PrimitiveLongCollection>)(new GroupIterator(this.inner,this.groupSize));
    }
    @Override
    public final void forEachUnordered(final ObjConsumer<? super PrimitiveLongCollection> consumer) {
        // Goes through the iterator, so groups arrive in input order despite the unordered name.
        Iterator iterator = this.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            ((ObjConsumer)consumer).accept(element);
        }
    }
    public static final class GroupIterator implements Iterator{

        public final Sequence iterator;
        public final Supplier<PrimitiveSpliterator> supplier;
        public final int size;
        @Override
        public final boolean hasNext() {
            // True only while input remains, so no empty trailing group is produced.
            return this.iterator.hasNext();
        }
        @Override
        public final Object next() {
            if(!this.iterator.hasNext())
                throw new NoSuchElementException();
            // Each group is a fresh, empty collection filled with the next elements
            PrimitiveSpliterator element = (PrimitiveSpliterator)this.supplier.value();
            // Counts down from size, stopping after size elements or when input ends, so the last
            // group may be short.
            int e = this.size;
            while(e > 0 && this.iterator.hasNext()){
                element.add(this.iterator.next());
                --e;
            }
            return element;
        }
        public GroupIterator(PrimitiveLongCollection inner, int size) {


            // Without this check a size of 0 would consume nothing and hand out empty groups
            // forever.
            if(size <= 0)
                throw new IllegalArgumentException(StringHelper.concat("Size for groups must be positive but was: ", size));
            this.size=size;
            this.iterator=inner.spliterator();
            Supplier factory;
            // Groups come from the inner collection's own newEmpty when it is a
            // PrimitiveSpliterator.
            if(inner instanceof PrimitiveSpliterator)
                factory=new LazyValue((PrimitiveSpliterator)inner);
            else{
                EncoderB encoder=TertiaryServices.ENCODER_FACTORY;
                factory=new EmptySupplier(encoder);
            }
            this.supplier=factory;
        }

    }
}
