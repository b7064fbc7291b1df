/*
 * Immutable holder for one includeFontPadding flag, which defaults to true; DEFAULT is a shared
 * instance built with that default, and equality and hashing depend only on the flag.
 */
package app.text;

import strings.StringBuilderHelper;

public final class PlatformParagraphStyle {

  public static final PlatformParagraphStyle DEFAULT;

  public final boolean includeFontPadding;

  static {
    DEFAULT = new PlatformParagraphStyle();
  }

  @Override
  public final String toString() {
    return StringBuilderHelper.append(new StringBuilder("PlatformParagraphStyle(includeFontPadding="), this.includeFontPadding, ')');
  }

  /**
   * Delegates to the flag constructor with true, so a no-argument instance equals DEFAULT.
   */
  public PlatformParagraphStyle() {
    this(true);
  }

  public PlatformParagraphStyle(boolean includeFontPadding) {
    this.includeFontPadding = includeFontPadding;
  }

  @Override
  public final boolean equals(Object object) {
    if (this == object) return true;
    if (!(object instanceof PlatformParagraphStyle)) {
      return false;
    }
    boolean other = ((PlatformParagraphStyle) object).includeFontPadding;
    return this.includeFontPadding == other;
  }

  @Override
  public final int hashCode() {
    // Uses 1231 for true and 1237 for false, the values Boolean.hashCode gives, so equal flags
    // always hash alike.
    int n;
    boolean bl = this.includeFontPadding;
    if (bl) {
      n = 1231;
    } else {
      n = 1237;
    }
    return n;
  }
}
