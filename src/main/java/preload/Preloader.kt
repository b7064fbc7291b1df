package preload

/**
 * Something the scheduled PreloadWorker warms up ahead of use (a store's first page, the app
 * profile...).
 */
interface Preloader {
    suspend fun preload()
}
