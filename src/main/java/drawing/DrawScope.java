/*
 * Adds to DrawScopeBase a drawContent call that takes a RenderLayer.
 */
package drawing;

import layer.RenderLayer;

public interface DrawScope extends DrawScopeBase {
    void drawContent(RenderLayer layer);
}
