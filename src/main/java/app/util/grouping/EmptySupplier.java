/*
 * Supplier that returns whatever its EncoderB's empty() gives, on every call; get and value give
 * the same result.
 */
package app.util.grouping;

import app.factories.EncoderB;
import app.suppliers.Supplier;

import java.io.Serializable;

public final class EmptySupplier implements Supplier, Serializable {
    public final EncoderB source;
    public EmptySupplier(EncoderB source){
        this.source=source;
    }
    @Override
    public final Object value(){
        return this.source.empty();
    }
    @Override
    public final Object get(){
        return this.value();
    }
}
