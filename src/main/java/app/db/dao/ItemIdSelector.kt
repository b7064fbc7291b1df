/*
 * Maps a RecipePhoto to the Photo it holds, as a reusable function object.
 */
package app.db.dao

import app.db.RecipePhoto
import com.gardenor.food.model.Photo

object ItemIdSelector : Function1<RecipePhoto, Photo> {
    override fun invoke(it: RecipePhoto): Photo {
        return it.photo
    }
}
