package foundation;

import draw.DrawingScope;

/**
 * An indication that can draw itself.
 */
public interface IndicationInstance {

    /**
     * Draws the indication into [scope].
     */
    void drawIndication(DrawingScope scope);
}
