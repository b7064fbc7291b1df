/*
 * Holds a converter service and an empty-stream factory, each fetched once from ServiceLocator
 * during class initialization and fixed after that.
 */
package app.services;

import app.streams.ConverterService;
import app.streams.EmptyStreamFactory;
import lookup.ServiceLocator;

public final class PrimaryServices {

  public static final ConverterService CONVERTER_SERVICE;

  public static final EmptyStreamFactory CONVERTER_FACTORY;

  static {
    CONVERTER_SERVICE = ServiceLocator.get(ConverterService.class);
    CONVERTER_FACTORY = ServiceLocator.get(EmptyStreamFactory.class);
  }
}
