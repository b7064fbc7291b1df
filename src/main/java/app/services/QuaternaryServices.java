/*
 * Holds a decoder callback and a decoder factory, each fetched once from ServiceLocator when the
 * class initializes and fixed after that.
 */
package app.services;

import app.decoding.Callback;
import app.decoding.DecoderFactory;
import lookup.ServiceLocator;

public final class QuaternaryServices {
    public static final Callback DECODER_SERVICE;
    public static final DecoderFactory DECODER_FACTORY;

    static {
        DECODER_SERVICE = ServiceLocator.get(Callback.class);
        DECODER_FACTORY = ServiceLocator.get(DecoderFactory.class);
    }
}
