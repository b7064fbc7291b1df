/*
 * Gives a progress-dependent card image format and the boldCaption value from FoodTypography.
 * Level 0 maps straight to WIDE. Any other level builds a format from v_2.j(level), and that
 * format is kept and reused for as long as the level stays the same.
 */
package app.border;

import app.text.w_2;
import app.club.f_2;
import app.food.ui.FoodTypography;
import app.food.ui2.CardImageFormat;
import app.util2.v_2;
import n0.c_2;
import app.flow.f0_2;
import app.flow.i_2;

public final class ProgressBorderStyle implements BorderStyleProvider {
    @Override
    public CardImageFormat borderFor(int progressLevel, i_2 composer) {
        composer.u(-1619369623);
        f0_2.b marker = f0_2.a_7;
        // Only exactly 0 takes the fixed WIDE branch. Negative and positive levels both go to the
        // computed branch.
        boolean completed = progressLevel == 0;
        CardImageFormat format2;
        if (completed) {
            format2 = CardImageFormat.WIDE;
        } else {
            // Kept in the composition and rebuilt only when the progress level changes
            c_2 key = new c_2(progressLevel);
            composer.u(1157296644);
            boolean changed = composer.J(key);
            Object remembered = composer.v();
            // Builds a new format when J reports the key changed, or when the stored value is
            // i_2.a_2.a. Otherwise the earlier instance is returned unchanged.
            if (changed || remembered == i_2.a_2.a) {
                // The second argument is 1/(n+1) in float arithmetic, where n = v_2.j(level). For
                // n = 3 it gives 0.25. For n = -1 it gives Infinity, not an exception.
                remembered = new CardImageFormat(v_2.j(progressLevel), (float) 1 / (v_2.j(progressLevel) + 1));
                composer.p(remembered);
            }
            composer.I();
            format2 = (CardImageFormat) remembered;
        }
        composer.I();
        return format2;
    }

    @Override
    public final w_2 shapeFor(i_2 composer) {
        composer.u(-1803400681);
        f0_2.b marker = f0_2.a_7;
        FoodTypography typography = (FoodTypography) f_2.d(composer, 1281826970);
        composer.I();
        w_2 color1 = typography.boldCaption;
        composer.I();
        return color1;
    }
}
