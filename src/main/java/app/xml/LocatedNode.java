/*
 * Reports where a node begins and ends, each as an XmlLocator.
 */
package app.xml;

public interface LocatedNode {
  XmlLocator getStart();

  XmlLocator getEnd();
}
