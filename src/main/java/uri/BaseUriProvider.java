/*
 * A Node that also reports its base URI as a string.
 */
package uri;

import dom.Node;

public interface BaseUriProvider extends Node {
    String getBaseURI();
}
