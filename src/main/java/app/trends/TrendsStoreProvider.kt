/*
 * Assembles a Store4 store for the trends feed, keyed by Unit, so there is one trends dataset.
 * Fetched ResultTrendsPage values are written to the database through the writer and read back as
 * a ReadOnlyList through the reader. Delete and deleteAll clear stored request pages, either for
 * the single key or by the name "trends".
 */
package app.trends

import android.content.Context
import api.TrendsService
import app.article2.ReadOnlyList
import app.db.dao.ArticleDao
import app.db.dao.RequestDao
import app.paging.setupCache
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.ResultTrendsPage
import com.gardenor.food.store.FixedDataRequestKey

object TrendsStoreProvider {

    fun createTrendsStore(
        context: Context,
        api: TrendsService,
        dao: ArticleDao,
        requestDao: RequestDao,
    ): Store<Unit, ReadOnlyList<LightArticle>> {
        // The reader, writer and delete callbacks all receive this one key, so they address the
        // same stored trends page.
        val requestKey = FixedDataRequestKey("trends")

        // Fetcher: récupère les données depuis le backend
        val fetcher = Fetcher.of(TrendsStoreContinuation(api))

        // DataSource: permet de lire et d'écrire de la donnée en base de données
        val dataSource = SourceOfTruth.of<Unit, ResultTrendsPage<LightArticle>, ReadOnlyList<LightArticle>>(
            reader = FixedDataKeyLambda(
                dao = dao, requestKey = requestKey
            ),
            // save trends page to db
            writer = TrendsPageWriter(
                dao = dao, requestKey = requestKey
            ),
            delete = TrendsRequestSaver(
                requestDao = requestDao, requestKey = requestKey
            ),
            // clear trends request from db
            deleteAll = TrendsRequestClearer(
                requestDao = requestDao
            )
        )

        // Création du Store
        return StoreBuilder.from(
            fetcher = fetcher,
            sourceOfTruth = dataSource
        ).setupCache(context).build()
    }
}
