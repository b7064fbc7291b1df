/*
 * Supplier calling newEmpty on its PrimitiveSpliterator for each request; GroupingSequence uses it
 * so groups come from the inner collection's own newEmpty.
 */
package app.util.grouping;

import app.collections.mutable.PrimitiveSpliterator;
import app.suppliers.Supplier;

import java.io.Serializable;

public final class LazyValue implements Supplier, Serializable {
    public final PrimitiveSpliterator delegate;
    public LazyValue(PrimitiveSpliterator delegate){
        this.delegate=delegate;
    }
    @Override
    public final Object value(){
        return this.delegate.newEmpty();
    }
    @Override
    public final Object get(){
        return this.value();
    }
}
