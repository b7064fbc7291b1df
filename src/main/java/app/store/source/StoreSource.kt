package app.store.source

import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.fresh
import preload.Preloader

/**
 * Preloads a single-entry store (keyed by Unit): its value is fetched again and saved.
 */
class StoreSource(private val store: Store<Unit, *>) : Preloader {
    override suspend fun preload() {
        store.fresh(Unit)
    }
}
