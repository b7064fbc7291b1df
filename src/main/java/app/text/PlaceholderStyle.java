/*
 * Equality, hashing and toString read no fields: they pass constant zero values to
 * FontSizeDefaults, so each method gives the same result for every instance, and the printed
 * alignment is always Invalid.
 */
package app.text;

import units.FontSizeDefaults;

public final class PlaceholderStyle {

  @Override
  public final boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof PlaceholderStyle)) {
      return false;
    }
    if (!FontSizeDefaults.areEqual(0L, 0L)) {
      return false;
    }
    if (!FontSizeDefaults.areEqual(0L, 0L)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int hash = FontSizeDefaults.hash(0L);
    return (hash + hash * 31) * 31 + 0;
  }

  @Override
  public final String toString() {
    return "Placeholder(width=" + FontSizeDefaults.asString(0L) + ", height=" + FontSizeDefaults.asString(0L) + ", placeholderVerticalAlign=Invalid)";
  }
}
