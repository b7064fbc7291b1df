/*
 * Returns CardImageFormat.SQUARE whatever the progress level is. For the shape it returns
 * FoodTypography's semiBoldText, the same pair the ThickStroke preset returns.
 */
package app.border;

import app.text.w_2;
import app.club.f_2;
import app.food.ui.FoodTypography;
import app.food.ui2.CardImageFormat;
import app.flow.f0_2;
import app.flow.i_2;

public final class StaticBorderStyle implements BorderStyleProvider {
    @Override
    public CardImageFormat borderFor(int progressLevel, i_2 composer) {
        composer.u(-237107582);
        f0_2.b marker = f0_2.a_7;
        CardImageFormat layoutFormat1 = CardImageFormat.SQUARE;
        composer.I();
        return layoutFormat1;
    }

    @Override
    public final w_2 shapeFor(i_2 composer) {
        composer.u(-997295184);
        f0_2.b marker = f0_2.a_7;
        FoodTypography typography = (FoodTypography) f_2.d(composer, 1281826970);
        composer.I();
        w_2 color1 = typography.semiBoldText;
        composer.I();
        return color1;
    }
}
