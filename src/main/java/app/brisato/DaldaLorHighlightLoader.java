/*
 * Concrete highlight store fixing the superclass types to Long keys with DetailedDaldaLor values
 * and DaldaLorHighlightRecipesKey keys with LightRecipe lists. It passes the given Store to the
 * superclass.
 */
package app.brisato;

import com.gardenor.food.model.DetailedDaldaLor;
import com.gardenor.food.model.LightRecipe;
import com.gardenor.food.store.DaldaLorHighlightRecipesKey;

import java.util.List;

import app.paging.DaldaLorHighlightStore;

import com.dropbox.android.external.store4.Store;

public final class DaldaLorHighlightLoader
        extends DaldaLorHighlightStore<Long, DetailedDaldaLor, DaldaLorHighlightRecipesKey, List<? extends LightRecipe>> {

   public DaldaLorHighlightLoader(Store<Long, DetailedDaldaLor> fetcher) {
      super(fetcher);
   }
}
