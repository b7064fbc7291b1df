/*
 * Builds small and medium rating styles for a composable UI. Each pairs full, half and empty star
 * drawables with a text style taken from the ambient food typography. Each method opens an outer
 * composer group and a nested one around the typography lookup, and every startGroup call must be
 * matched by an endGroup call in the same order.
 */
package app.food.ui2;

import com.enki.Enki750g.R;

import app.flow.Composer;
import app.flow.ComposeFactory;
import app.flow.ComposeFactory.ComposerEmptyTag;
import app.food.ui.AppProviders;
import app.food.ui.FoodTypography;
import app.text.TextStyle;

public final class StarRatingIcons {

    public static final RatingBarStyle.Number smallStarIcons(Composer composer) {
        composer.startGroup(-1904153953);
        composer.startGroup(1281826970);
        ComposerEmptyTag emptyTag = ComposeFactory.EMPTY;
        FoodTypography typography = (FoodTypography) composer.consume(AppProviders.getLocalFoodTypography2());
        // The inner group closes right after the lookup, and the outer group closes just before
        // the return.
        composer.endGroup();
        // Small stars use the mediumLabel style, while medium stars use mediumText.
        TextStyle textStyle = typography.mediumLabel;
        RatingBarStyle.Number number = new RatingBarStyle.Number(R.drawable.ic_star_full_small, R.drawable.ic_star_half_small, R.drawable.ic_star_empty_small, textStyle, 3, null);
        composer.endGroup();
        return number;
    }

    public static final RatingBarStyle.Number mediumStarIcons(Composer composer) {
        composer.startGroup(1045759926);
        composer.startGroup(1281826970);
        ComposerEmptyTag emptyTag = ComposeFactory.EMPTY;
        FoodTypography typography = (FoodTypography) composer.consume(AppProviders.getLocalFoodTypography2());
        composer.endGroup();
        TextStyle textStyle = typography.mediumText;
        // The same layout as the small variant, but with yellow full and half drawables, the
        // mediumText style and 5 in place of 3.
        RatingBarStyle.Number number = new RatingBarStyle.Number(R.drawable.ic_star_full_yellow, R.drawable.ic_star_half_yellow, R.drawable.ic_star_empty_medium, textStyle, 5, null);
        composer.endGroup();
        return number;
    }
}
