/*
 * Base javax.xml.transform.Source that keeps the system id in a plain field. Subclasses open the
 * content as a byte stream or as a reader.
 */
package app.xmlio;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import javax.xml.transform.Source;

public abstract class XmlSourceBase implements Source {
	public String systemId;

	@Override
	public final String getSystemId() { return systemId; }
	@Override public final void setSystemId(String sysId) { systemId = sysId; }
	public abstract ByteArrayInputStream openStream();
	public abstract InputStreamReader openReader() throws UnsupportedEncodingException;
}
