/*
 * Locator for XML positions; NO_LOCATION is a shared instance that means no position is known.
 */
package app.xml;

import xmlstream.Locator;

public interface XmlLocator extends Locator {

  NoLocation NO_LOCATION = new NoLocation();

  // Location that reports no position at all.
  public final static class NoLocation implements XmlLocator {

    /**
     * Each numeric position reports -1 to mean unknown, while the public and system ids are null.
     */
    @Override public final int getCharacterOffset() {
      return -1;
    }

    @Override public final int getColumnNumber() {
      return -1;
    }

    @Override public final int getLineNumber() {
      return -1;
    }

    @Override public final String getPublicId() {
      return null;
    }

    @Override public final String getSystemId() {
      return null;
    }
  }
}
