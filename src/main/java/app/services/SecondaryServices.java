/*
 * Holds a parser service and a collection source, each fetched once from ServiceLocator at class
 * initialization and fixed after that.
 */
package app.services;

import app.lookup.CollectionSource;
import app.lookup.ParserService;
import lookup.ServiceLocator;

public final class SecondaryServices {
   public static final ParserService PARSER_SERVICE;
   public static final CollectionSource PARSER_FACTORY;

   static {
      PARSER_SERVICE = ServiceLocator.get(ParserService.class);
      PARSER_FACTORY = ServiceLocator.get(CollectionSource.class);
   }
}
