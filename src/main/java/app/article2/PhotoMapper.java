/*
 * Turns an optional photo into an image source: the empty source when the photo is null, otherwise
 * a URL source.
 */
package app.article2;

import app.factory.ImageSource;

import com.gardenor.food.model.Photo;

public final class PhotoMapper {
    public static final ImageSource<?> toImageRequest(Photo photo) {
        if (photo == null) {
            return ImageSource.EmptySource.INSTANCE;
        }
        return new ImageSource.UrlSource(photo.getUrl());
    }
}
