package app.factory

import coil.ImageLoader

/**
 * View.imageLoaderFor reads networkClient from this provider, an entry point of the application.
 */
public interface ImageLoaderProvider {
    public val networkClient: ImageLoader
}
