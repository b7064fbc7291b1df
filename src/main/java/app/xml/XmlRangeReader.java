/*
 * RangeSource that adds getting, resetting and empty-checking a range.
 */
package app.xml;

import xmlstream.RangeSource;

public interface XmlRangeReader extends RangeSource {

  void resetRange();

  LocatedNode getRange();

  boolean isEmpty();
}
