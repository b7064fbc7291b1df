/*
 * Abstract subtype of BaseNode that declares no members of its own.
 */
package app.xml;

import xmlstream.BaseNode;

public abstract class AbstractLocatedNode extends BaseNode {

}
