/*
 * Chooses, for a progress level and a composer, a CardImageFormat for card images and a w_2 value
 * taken from the FoodTypography returned by f_2.d. Defaults holds one shared ProgressBorderStyle
 * and one shared StaticBorderStyle. StrokedBorderStyle adds a corner radius, a stroke width and an
 * animation flag, and Presets offers two fixed variants of it. Among the shown implementations,
 * only ProgressBorderStyle reads progressLevel; the others always return SQUARE.
 */
package app.border;

import app.text.w_2;
import app.club.f_2;
import app.food.ui.FoodTypography;
import app.food.ui2.CardImageFormat;
import lazylayout.b0_2;
import app.flow.f0_2;
import app.flow.i_2;

public interface BorderStyleProvider {
    /**
     * The progress level is read only by ProgressBorderStyle. ThickStroke, ThinStroke and
     * StaticBorderStyle ignore it and return CardImageFormat.SQUARE.
     */
    CardImageFormat borderFor(int progressLevel, i_2 composer);

    /**
     * Each shown implementation returns one field of FoodTypography. ThickStroke and
     * StaticBorderStyle both return semiBoldText, so they give the same value.
     */
    w_2 shapeFor(i_2 composer);

    /**
     * Lets callers reach the shared styles through the interface, as
     * BorderStyleProvider.Companion.FilledBorderStyle.
     */
    public static final Defaults Companion = Defaults.INSTANCE;

    public static final class Defaults {
        public static final Defaults INSTANCE = new Defaults();
        /**
         * ProgressBorderStyle has no fields, so one instance can serve every caller.
         */
        public static final ProgressBorderStyle FilledBorderStyle = new ProgressBorderStyle();
        public static final StaticBorderStyle OutlinedBorderStyle = new StaticBorderStyle();
    }

    public interface StrokedBorderStyle extends BorderStyleProvider {
        float getCornerRadius();

        boolean isAnimated();

        /**
         * In both presets this is the long that b0_2.e returns for two equal float arguments.
         */
        long getStrokeWidth();

        Presets Companion = Presets.INSTANCE;

        public static final class Presets {
            public static final Presets INSTANCE = new Presets();
            /**
             * Not animated, with corner radius 10 and a stroke width built from 54f. It returns
             * the semiBoldText value and SQUARE at any progress level.
             */
            public static final StrokedBorderStyle ThickStroke = new StrokedBorderStyle() {
                // The int literal 10 is widened to the float 10.0f.
                public final float cornerRadius = 10;
                public final long strokeWidth = b0_2.e(54f, 54f);

                @Override
                public boolean isAnimated() {
                    return false;
                }

                @Override
                public w_2 shapeFor(i_2 composer) {
                    composer.u(562198553);
                    f0_2.b marker = f0_2.a_7;
                    FoodTypography typography = (FoodTypography) f_2.d(composer, 1281826970);
                    composer.I();
                    w_2 color1 = typography.semiBoldText;
                    composer.I();
                    return color1;
                }

                @Override
                public CardImageFormat borderFor(int progressLevel, i_2 composer) {
                    composer.u(424564715);
                    f0_2.b marker = f0_2.a_7;
                    CardImageFormat layoutFormat1 = CardImageFormat.SQUARE;
                    composer.I();
                    return layoutFormat1;
                }

                @Override
                public long getStrokeWidth() {
                    return this.strokeWidth;
                }

                @Override
                public float getCornerRadius() {
                    return this.cornerRadius;
                }
            };
            /**
             * Animated, with corner radius 15 and a stroke width built from 64f. It returns the
             * boldSubtitle value and SQUARE at any progress level.
             */
            public static final StrokedBorderStyle ThinStroke = new StrokedBorderStyle() {
                public final float cornerRadius = 15;
                public final long strokeWidth = b0_2.e(64f, 64f);

                @Override
                public boolean isAnimated() {
                    return true;
                }

                @Override
                public w_2 shapeFor(i_2 composer) {
                    composer.u(48817152);
                    f0_2.b marker = f0_2.a_7;
                    FoodTypography typography = (FoodTypography) f_2.d(composer, 1281826970);
                    composer.I();
                    w_2 color1 = typography.boldSubtitle;
                    composer.I();
                    return color1;
                }

                @Override
                public CardImageFormat borderFor(int progressLevel, i_2 composer) {
                    composer.u(-2056351662);
                    f0_2.b marker = f0_2.a_7;
                    CardImageFormat layoutFormat1 = CardImageFormat.SQUARE;
                    composer.I();
                    return layoutFormat1;
                }

                @Override
                public long getStrokeWidth() {
                    return this.strokeWidth;
                }

                @Override
                public float getCornerRadius() {
                    return this.cornerRadius;
                }
            };
        }
    }
}
