package app.recipe.store

import android.content.Context
import app.api.RatingApi
import app.paging.PagedStore
import app.paging.PagedStoreBuilder
import app.paging.withAppContext
import com.gardenor.food.model.Comment
import com.gardenor.food.store.CommentsKey

object CommentsStoreProvider {
    fun createCommentsStore(context: Context, api: RatingApi): PagedStore<CommentsKey, Comment> {
        // The fetcher is wrapped three times, innermost first, before the builder receives it.
        val fetcher = v9.a_2(v9.f_2(v9.c_2(CommentsStoreFetcher(api))))
        return PagedStoreBuilder.from(fetcher)
            .withAppContext(context)
            .build()
    }
}
