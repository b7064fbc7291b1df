package app.stream.api;

import java.io.Serializable;
import java.util.function.Consumer;

import consumers.ObjConsumer;

/**
 * An {@link ObjConsumer} that passes each value to a wrapped {@link Consumer}.
 */
public final class ConsumerAdapter implements ObjConsumer, Serializable {

    /**
     * The {@code Consumer} that receives each value.
     */
    public final Consumer consumer;

    /**
     * Creates a new {@code ConsumerAdapter} wrapping the given consumer.
     */
    public ConsumerAdapter(Consumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public final void acceptValue(Object result) {
        // A null consumer is accepted by the constructor; the failure only comes here, as a
        // NullPointerException on the first value.
        consumer.accept(result);
    }

    @Override
    public final void accept(Object result) {
        // Both entry points share one path and behave identically.
        acceptValue(result);
    }
}
