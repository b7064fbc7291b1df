/*
 * Builds a paged store of comments with a cache set up from the Android context; each CommentsKey
 * is loaded through CommentsStoreFetcher against the rating API.
 */
package app.recipe.store

import android.content.Context
import api.RatingApi
import com.dropbox.android.external.store4.Fetcher
import app.paging.PagedStore
import app.paging.PagedStoreBuilder
import app.paging.setupCache
import com.gardenor.food.model.Comment
import com.gardenor.food.store.CommentsKey

object CommentsStoreProvider {
    fun createCommentsStore(context: Context, api: RatingApi): PagedStore<CommentsKey, Comment> {
        // A new CommentsStoreFetcher is created for every fetch.
        val fetcher = Fetcher.of { key: CommentsKey -> CommentsStoreFetcher(api)(key) }
        return PagedStoreBuilder.from(fetcher)
            .setupCache(context)
            .build()
    }
}
