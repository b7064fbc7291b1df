package api

import com.gardenor.food.model.Article
import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.ResultPage
import e40.f_2
import e40.s_2
import e40.t_2

interface ArticleService {

    @f_2("articles/{id}")
    suspend fun getArticle(
        @s_2("id") id: Long
    ): Article

    /**
     * The {articleId} placeholder must match the s_2 name; page is passed separately.
     */
    @f_2("articles/{articleId}/related")
    suspend fun getRelatedArticles(
        @s_2("articleId") articleId: Long,
        @t_2("page") page: Int
    ): ResultPage<LightArticle>
}
