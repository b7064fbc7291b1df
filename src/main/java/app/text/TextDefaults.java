/*
 * Constant text defaults: a break value of 0, and the letter spacing copied from FontSizeDefaults
 * when the class initializes.
 */
package app.text;

import units.FontSizeDefaults;
import units.SpanStyle;

public final class TextDefaults {

  public static final int DEFAULT_BREAK;
  public static final long DEFAULT_LETTER_SPACING;

  static {
    DEFAULT_BREAK = 0;
    SpanStyle[] spanStyles = FontSizeDefaults.DEFAULT_SPAN_STYLES;
    DEFAULT_LETTER_SPACING = FontSizeDefaults.DEFAULT_LETTER_SPACING;
  }
}
