/*
 * Sections of the recipe screen, each owning one or more list view-type ids and an optional title
 * string. A static index maps every view-type id back to its section. Declaration order is also
 * the order used when sections are compared.
 */
package app.recipe;

import android.util.SparseArray;

import com.enki.Enki750g.R;

public enum RecipeSection {
    /**
     * Moving a constant changes compareTo results, which the poll-visibility and max-section
     * lambdas rely on; POLL is ordinal 7.
     */
    HEADER(new int[]{R.id.recipe_header_view_type}, (String) null),
    DESCRIPTION(new int[]{R.id.recipe_description_view_type}, (String) null),
    TOOLS_TITLE(new int[]{R.id.recipe_tools_title_view_type, R.id.recipe_tools_single_title_view_type}, "Ingredients"),
    PORTIONS(new int[]{R.id.recipe_portions_view_type}, (String) null),
    TOOLS_SUBTITLE(new int[]{R.id.recipe_tools_subtitle_view_type}, (String) null),
    INGREDIENT(new int[]{R.id.recipe_ingredient_view_type}, (String) null),
    EQUIPMENT(new int[]{R.id.recipe_equipment_view_type}, (String) null),
    /**
     * Three view types map to POLL, so every poll row resolves to this one section.
     */
    POLL(new int[]{R.id.recipe_poll_choice_step_view_type, R.id.recipe_poll_email_view_type,
            R.id.recipe_poll_end_view_type}, (String) null),
    PREPARATION(new int[]{R.id.recipe_preparation_header_view_type}, "Preparation"),
    STEP(new int[]{R.id.recipe_step_view_type}, (String) null),
    ADVICE(new int[]{R.id.recipe_advice_view_type}, (String) null),
    SHARE(new int[]{R.id.recipe_share_view_type}, (String) null),
    NUTRITION_TITLE(new int[]{R.id.recipe_nutrition_header_view_type}, (String) null),
    NUTRITION(new int[]{R.id.recipe_nutrition_property_view_type}, (String) null),
    RELATED(new int[]{R.id.recipe_related_recipes_view_type}, "Recipe_Bouncer"),
    COMMENTS_TITLE(new int[]{R.id.recipe_comments_title_view_type}, "Comments"),
    RATING(new int[]{R.id.recipe_rating_view_type}, (String) null),
    COMMENT(new int[]{R.id.el_classic_view_type}, (String) null);
    
    public static final Companion Companion = new Companion();
    public static final SparseArray<RecipeSection> sectionsByViewType;
    /**
     * Null for most sections; only TOOLS_TITLE, PREPARATION, RELATED and COMMENTS_TITLE set a
     * title.
     */
    public final String title;
    /**
     * The array passed to the constructor is stored as is, not copied.
     */
    public final int[] viewTypes;

    public static final class Companion {
    }

    static {
        // Index every section by each of its view types
        SparseArray<RecipeSection> sparseArray = new SparseArray<>();
        for (RecipeSection recipeSection : values()) {
            for (int viewType : recipeSection.viewTypes) {
                // If two sections shared an id, the later constant would overwrite the earlier one
                // in the index.
                sparseArray.put(viewType, recipeSection);
            }
        }
        sectionsByViewType = sparseArray;
    }

    private RecipeSection(int[] viewTypes, String title) {
        this.viewTypes = viewTypes;
        this.title = title;
    }
}
