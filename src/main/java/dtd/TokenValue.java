/*
 * Base type requiring a name, a copy and a Reader2-based description.
 */
package dtd;

import xml.Reader2;

public abstract class TokenValue {

	public TokenValue() {
	}
	public abstract String name();
	public abstract TokenValue copy();
	public abstract String describe(Reader2 info);

}
