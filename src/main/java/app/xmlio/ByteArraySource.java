/*
 * XML source over a slice of a byte array. Each openStream builds a fresh stream over length bytes
 * starting at offset, and openReader decodes that stream as UTF-8.
 */
package app.xmlio;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public final class ByteArraySource
	extends XmlSourceBase {
	public final byte[] bytes;
	public final int offset;
	public final int length;
	
	@Override
	public final ByteArrayInputStream openStream() {
		int n = length;
		byte[] b = bytes;
		int off = offset;
		return new ByteArrayInputStream(b, off, n);
	}

	@Override
	public final InputStreamReader openReader() 
		throws UnsupportedEncodingException {
		ByteArrayInputStream s = openStream();
		return new InputStreamReader(s, "UTF-8");
	}

	/**
	 * Keeps the array by reference, so later writes to it appear in streams opened afterwards.
	 */
	public ByteArraySource(byte[] b, int off, int len) {
		bytes = b; offset = off; length = len;
	}
}
