/*
 * Collects values into one delimited string by writing each value's String.valueOf form to a
 * shared destination. The constructor fixes the separator to ", " and accepts only a
 * StringBuilder. The first flag makes the separator go between values and never before the first
 * one.
 */
package app.collect.sink;

import java.io.IOException;

import p00.b_2;

/**
 * Appends the string form of each value to an {@link Appendable}, separated by ", ".
 */
public final class JoiningConsumer<T> implements b_2<T> {
    private static final long serialVersionUID = 1L;

    public final Appendable destination;
    public final String separator;
    /**
     * Set to false by the first call to G and never reset, so one instance builds one joined
     * sequence.
     */
    public boolean first = true;

    public JoiningConsumer(StringBuilder destination) {
        this.destination = destination;
        this.separator = ", ";
    }

    @Override
    public void G(T value) {
        try {
            if (first) {
                first = false;
            } else {
                destination.append(separator);
            }
            // String.valueOf turns a null value into the text "null" instead of throwing.
            destination.append(String.valueOf(value));
        } catch (IOException e) {
            // Appendable.append declares IOException even though StringBuilder never throws it, so
            // it is wrapped to fit the unchecked G signature.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void accept(T value) {
        G(value);
    }
}
