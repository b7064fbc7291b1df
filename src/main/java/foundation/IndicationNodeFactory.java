package foundation;

import interaction.InteractionStream;
import app.flow.Composer;

/**
 * Factory interface for creating an [IndicationInstance].
 */
public interface IndicationNodeFactory {

    /**
     * Creates the indication instance for the given interaction source.
     */
    IndicationInstance createIndicationInstance(InteractionStream interactionSource, Composer composer);
}
