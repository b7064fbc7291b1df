package entities

import app.article2.PhotoProvider
import com.gardenor.food.model.Photo

/**
 * An entity shown with a cover picture; its photo is the cover unless it says otherwise.
 */
interface IllustratedEntity : PhotoProvider {
    val cover: Photo?

    override val photo: Photo?
        get() = cover
}
