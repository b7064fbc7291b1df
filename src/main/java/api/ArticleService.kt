package api

import com.gardenor.food.model.Article
import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.ResultPage
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ArticleService {

    @GET("articles/{id}")
    suspend fun getArticle(
        @Path("id") id: Long
    ): Article

    /**
     * The {articleId} placeholder must match the Path name; page is passed separately.
     */
    @GET("articles/{articleId}/related")
    suspend fun getRelatedArticles(
        @Path("articleId") articleId: Long,
        @Query("page") page: Int
    ): ResultPage<LightArticle>
}
