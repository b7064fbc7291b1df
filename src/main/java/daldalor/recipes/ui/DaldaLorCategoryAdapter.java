/*
 * Adapts recipe categories to a dropdown by showing their names in the item_dropdown_choice
 * layout. The original list is kept in categories, so position i in the dropdown and element i of
 * the list always refer to the same category.
 */
package daldalor.recipes.ui;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.enki.Enki750g.R;
import com.gardenor.food.model.DaldaLorRecipeCategory;

import java.util.ArrayList;
import java.util.List;

public final class DaldaLorCategoryAdapter extends ArrayAdapter<String> {
    public final List<DaldaLorRecipeCategory> categories;

    public DaldaLorCategoryAdapter(Context context, List<DaldaLorRecipeCategory> list) {
        // categoryNames must be static because it runs as an argument to the super constructor,
        // before this instance exists.
        super(context, R.layout.item_dropdown_choice, categoryNames(list));
        this.categories = list;
    }

    private static ArrayList<String> categoryNames(List<DaldaLorRecipeCategory> list) {
        Iterable<DaldaLorRecipeCategory> categoryList = list;
        // Names come out in list order, one per category with duplicates kept, so an empty list
        // gives an empty dropdown.
        ArrayList<String> names = new ArrayList<>(list.size());
        for (DaldaLorRecipeCategory daldaLorRecipeCategory : categoryList) {
            names.add(daldaLorRecipeCategory.getName());
        }
        return names;
    }
}
