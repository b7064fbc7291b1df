/*
 * Holds a long-stream factory and an int-stream factory under loader names, each fetched once from
 * ServiceLocator at class initialization.
 */
package app.services;

import app.streams.IntStreamFactory;
import app.streams.LongStreamFactory;
import lookup.ServiceLocator;

public final class QuinaryServices {
    public static final LongStreamFactory LOADER_SERVICE;
    public static final IntStreamFactory LOADER_FACTORY;

    static {
        LOADER_SERVICE = ServiceLocator.get(LongStreamFactory.class);
        LOADER_FACTORY = ServiceLocator.get(IntStreamFactory.class);
    }
}
