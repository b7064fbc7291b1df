/*
 * Pairs each nutrient with two Android string resources, its label and its unit: kilocalories for
 * calories and grams for the other three.
 */
package app.article2;

import com.enki.Enki750g.R;

public enum NutritionType {
    CALORIES(R.string.recipe_sheet_nutrition_calories, R.string.recipe_sheet_unit_kilocalories),
    PROTEINS(R.string.recipe_sheet_nutrition_proteins, R.string.recipe_sheet_unit_gram),
    LIPIDS(R.string.recipe_sheet_nutrition_lipids, R.string.recipe_sheet_unit_gram),
    CARBOHYDRATES(R.string.recipe_sheet_nutrition_carbohydrates, R.string.recipe_sheet_unit_gram);

    public final int labelRes;
    public final int unitRes;

    private NutritionType(int labelRes, int unitRes) {
        this.labelRes = labelRes;
        this.unitRes = unitRes;
    }
}
