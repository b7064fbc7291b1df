package app.ui.listeners2;

import app.recipe.RecipeItemListener;

/**
 * Holds the item callback for recipe item events; fixed at construction.
 */
public final class ItemListener implements RecipeItemListener {
    public final ItemCallback callback;

    public interface ItemCallback {
    }

    public ItemListener(ItemCallback callback) {
        this.callback = callback;
    }
}
