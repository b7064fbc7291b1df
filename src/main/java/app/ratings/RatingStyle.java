/*
 * Supplies the spacing, icon set and text color used to draw a star rating, each resolved inside a
 * composition through the passed Composer. The companion holds two implementations: an anonymous
 * default and Themed. Every getter opens its own groups and must close each one before returning,
 * because the Composer tracks groups by strict nesting.
 */
package app.ratings;

import app.boxing.IntBox;

import app.club.ComposerUtils;

import app.flow.Composer;
import app.flow.ComposerTrace;

import app.food.ui.AppProviders;
import app.food.ui.FoodTypography;

import app.food.ui2.CardImageFormat;
import app.food.ui2.RatingBarStyle;

import app.text.TextColor;

import app.util2.Numbers;

import com.enki.Enki750g.R;

public interface RatingStyle {
    public static final Companion Companion = RatingStyle.Companion.instance;

    public static final class Companion {
        public static final Companion instance = new Companion();
        public static final RatingStyle defaultStyle;
        public static final Themed themed;

        static {
            defaultStyle = new RatingStyle() {
                @Override
                public final CardImageFormat getStarSpacing(int starCount, Composer composer) {
                    composer.startGroup(-1637943365);
                    ComposerTrace.Marker marker = ComposerTrace.current;
                    CardImageFormat cardImageFormat;
                    // Zero stars skips the remembered computation and returns the shared WIDE
                    // format.
                    if (starCount == 0) {
                        cardImageFormat = CardImageFormat.WIDE;
                    } else {
                        // Remembered per star count.
                        IntBox key = new IntBox(starCount);
                        composer.startGroup(1157296644);
                        boolean changed = composer.changed(key);
                        Object remembered = composer.rememberedValue();
                        // Recomputes when the star count differs from the last composition or
                        // nothing is stored yet; otherwise the stored format is reused.
                        if (changed || remembered == Composer.Companion.emptyTag) {
                            // The second value is one over scale plus one: if Numbers.scale gave
                            // 4, it would be 1/5 = 0.2.
                            remembered = new CardImageFormat(Numbers.scale(starCount), (float) 1 / (Numbers.scale(starCount) + 1));
                            composer.updateRememberedValue(remembered);
                        }
                        // Closes the remember group before the outer one, keeping the nesting
                        // intact.
                        composer.endGroup();
                        cardImageFormat = (CardImageFormat) remembered;
                    }
                    composer.endGroup();
                    return cardImageFormat;
                }

                @Override
                public final RatingBarStyle.Number getStarStyle(Composer composer) {
                    composer.startGroup(-1755791622);
                    ComposerTrace.Marker marker = ComposerTrace.current;
                    composer.startGroup(-2033364971);
                    composer.startGroup(1281826970);
                    // Reads typography provided higher in the composition; its mediumText color
                    // tints the star icons built below.
                    FoodTypography typography = (FoodTypography) composer.consume(AppProviders.getLocalFoodTypography());
                    composer.endGroup();
                    TextColor mediumText = typography.mediumText;
                    // Full, half and empty medium star drawables, built fresh on each call rather
                    // than remembered.
                    RatingBarStyle.Number numberStarIcons = new RatingBarStyle.Number(R.drawable.ic_star_full_medium,
                            R.drawable.ic_star_half_medium, R.drawable.ic_star_empty_medium, mediumText, 5, null);
                    composer.endGroup();
                    composer.endGroup();
                    return numberStarIcons;
                }

                @Override
                public final TextColor getStarColor(Composer composer) {
                    composer.startGroup(1363200395);
                    ComposerTrace.Marker marker = ComposerTrace.current;
                    // One explicit startGroup is followed by two endGroup calls here, so the first
                    // endGroup pairs with this call and the two must stay together.
                    FoodTypography typography = (FoodTypography) ComposerUtils.consumeTypography(composer, 1281826970);
                    composer.endGroup();
                    TextColor boldCaption = typography.boldCaption;
                    composer.endGroup();
                    return boldCaption;
                }

            };

            Themed themed2 = new Themed();
            themed = themed2;


        }
    }

    CardImageFormat getStarSpacing(int count, Composer composerImpl);

    RatingBarStyle.Number getStarStyle(Composer composerImpl);

    TextColor getStarColor(Composer composerImpl);
}
