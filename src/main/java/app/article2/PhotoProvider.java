/*
 * A single getter through which implementers expose one photo.
 */
package app.article2;

import com.gardenor.food.model.Photo;

public interface PhotoProvider {
    Photo getPhoto();
}
