/*
 * Holds an encoder service and an encoder factory, each fetched once from ServiceLocator at class
 * initialization and fixed after that.
 */
package app.services;

import app.encoding.EncoderFactory;
import app.encoding.EncoderService;
import lookup.ServiceLocator;

public final class TertiaryServices {

  public static final EncoderService ENCODER_SERVICE;

  public static final EncoderFactory ENCODER_FACTORY;

  static {
    ENCODER_SERVICE = ServiceLocator.get(EncoderService.class);
    ENCODER_FACTORY = ServiceLocator.get(EncoderFactory.class);
  }
}
