package foundation;

import android.view.View;

import unit.Density;

/**
 * Factory interface for creating [RippleInstance] implementations.
 */
public interface RippleFactory {

    /**
     * Returns true if ripples are enabled for this factory.
     */
    boolean isEnabled();

    /**
     * Creates a ripple, according to the provided parameters.
     *
     * @param context The [ArticleStore] for the ripple.
     * @param coverDrawable The host [View] for this ripple.
     * @param density The [Density] for this ripple.
     * @param radius The radius of the ripple.
     * @return the new [RippleInstance].
     */
    RippleInstance createRippleInstance(ArticleStore context,
                                        View coverDrawable,
                                        Density density,
                                        float radius);
}
