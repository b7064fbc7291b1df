/*
 * Sink that can also be returned to a starting state through reset.
 */
package app.xml;

import xmlstream.Sink;

public interface ResettableWriter extends Sink {

  void reset();
}
