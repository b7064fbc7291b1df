/*
 * Supplies the default ripple theme as a stateless singleton. Each method opens a composer group,
 * reads ColorValue.CONTENT_COLOR and closes the group before returning, so starts and ends always
 * pair.
 */
package ui.ripple;

import androidx.lifecycle.f1_2;

import app.flow.Composer;
import app.flow.ComposeFactory;
import app.flow.ComposerEmptyTag;

import graphics.ColorValue;

public final class DefaultRippleTheme implements RippleTheme {
    public static final DefaultRippleTheme INSTANCE = new DefaultRippleTheme();

    @Override // ui.ripple.RippleTheme
    public final RippleAlpha rippleAlpha(Composer composer) {
        composer.startGroup(-1629816343);
        ComposerEmptyTag composerEmptyTag = ComposeFactory.EMPTY_TAG;
        // The alpha set depends on how bright the content colour is.
        RippleAlpha rippleAlpha = f1_2.D(ColorValue.CONTENT_COLOR) > 0.5d ? ResultStore.HIGH_LUMINANCE_ALPHA : ResultStore.LOW_LUMINANCE_ALPHA;
        composer.endGroup();
        return rippleAlpha;
    }

    @Override // ui.ripple.RippleTheme
    public final long contentColor(Composer composer) {
        composer.startGroup(2042140174);
        ComposerEmptyTag composerEmptyTag = ComposeFactory.EMPTY_TAG;
        // The returned colour is always CONTENT_COLOR, whatever the composer holds.
        long color = ColorValue.CONTENT_COLOR;
        f1_2.D(color);
        composer.endGroup();
        return color;
    }
}
