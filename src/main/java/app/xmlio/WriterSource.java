/*
 * Supplies a Writer for output.
 */
package app.xmlio;

import java.io.Writer;

public interface WriterSource {
	Writer openWriter();
}
