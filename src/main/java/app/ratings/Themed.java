/*
 * Alternative RatingStyle that ignores the star count. It always uses SQUARE spacing, small star
 * icons and the typography's semiBoldText color. Its group handling follows the default style in
 * RatingStyle.
 */
package app.ratings;

import app.club.ComposerUtils;

import app.flow.Composer;
import app.flow.ComposerTrace;

import app.food.ui.FoodTypography;

import app.food.ui2.CardImageFormat;
import app.food.ui2.RatingBarStyle;
import app.food.ui2.StarRatingIcons;

import app.text.TextColor;

public final class Themed implements RatingStyle {
    @Override
    public final CardImageFormat getStarSpacing(int starCount, Composer composerImpl) {
        composerImpl.startGroup(-423508524);
        ComposerTrace.Marker marker = ComposerTrace.current;
        CardImageFormat cardImageFormat = CardImageFormat.SQUARE;
        composerImpl.endGroup();
        return cardImageFormat;
    }

    @Override
    public final RatingBarStyle.Number getStarStyle(Composer composerImpl) {
        composerImpl.startGroup(-2006533805);
        ComposerTrace.Marker marker = ComposerTrace.current;
        // The icon set comes entirely from StarRatingIcons; nothing is remembered here.
        RatingBarStyle.Number numberSmallStarIcons = StarRatingIcons.smallStarIcons(composerImpl);
        composerImpl.endGroup();
        return numberSmallStarIcons;
    }

    @Override
    public final TextColor getStarColor(Composer composerImpl) {
        composerImpl.startGroup(1752589220);
        ComposerTrace.Marker marker = ComposerTrace.current;
        // As in the default style, one explicit startGroup is followed by two endGroup calls, so
        // the first endGroup pairs with this call.
        FoodTypography typography = (FoodTypography) ComposerUtils.consumeTypography(composerImpl, 1281826970);
        composerImpl.endGroup();
        TextColor semiBoldText = typography.semiBoldText;
        composerImpl.endGroup();
        return semiBoldText;
    }
}
