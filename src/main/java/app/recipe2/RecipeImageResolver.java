/*
 * Gives preload cache keys for recipes. For each view id it returns the URL of the photo that view
 * shows, or null when there is none. Request builders pass through configureRequest unchanged.
 */
package app.recipe2;

import app.dranebex.PreloadImageSpec;
import app.util2.NullableSerializersKt;

import com.enki.Enki750g.R;
import com.gardenor.food.model.AbstractRecipe;
import com.gardenor.food.model.Photo;
import com.gardenor.food.model.User;

import imaging.ImageLoadRequest;

public final class RecipeImageResolver
extends PreloadImageSpec {
    public RecipeImageResolver(int[] viewIds) {
        super(viewIds);
    }

    @Override
    public final ImageLoadRequest.ImageRequestBuilder configureRequest(ImageLoadRequest.ImageRequestBuilder imageRequestBuilder) {
        return imageRequestBuilder;
    }

    @Override
    public final String cacheKey(int viewId, Object object) {
        // The item must be an AbstractRecipe; any other object throws ClassCastException.
        AbstractRecipe recipe = (AbstractRecipe) object;
        Photo photo = null;
        // brand_image maps to the photo of the recipe's user, and the image id from the other R
        // class maps to the recipe's own photo. Any other id, or a missing user or photo, gives
        // null.
        if (viewId != R.id.brand_image) {
            if (viewId != com.batch.android.R.id.image) return null;
            photo = NullableSerializersKt.getPhoto(recipe);
            if (photo != null) return photo.url;
            return null;
        }
        User user = NullableSerializersKt.getUser(recipe);
        if (user == null) return null;
        photo = user.photo;
        if (photo != null) return photo.url;
        return null;
    }
}
