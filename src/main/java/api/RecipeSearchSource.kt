package api

import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.ResultPage
import com.gardenor.food.model.SearchCategory
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The search API (AppComponent's searchApi): [query] is the map that buildQuery makes of the
 * search params ("q", "sort", "season"...); page numbers start at 1.
 */
interface RecipeSearchSource {

    @GET("recipes")
    suspend fun searchRecipes(
        @QueryMap query: Map<String, String>,
        @Query("strict") strict: Boolean,
        @Query("page") page: Int,
        @Query("limit") itemsPerPage: Int
    ): ResultPage<LightRecipe>

    @GET("articles")
    suspend fun searchArticles(
        @QueryMap query: Map<String, String>,
        @Query("strict") strict: Boolean,
        @Query("page") page: Int,
        @Query("limit") itemsPerPage: Int
    ): ResultPage<LightArticle>

    /**
     * The search screen's categories: term categories and brand channels, in their order.
     */
    @GET("search/categories")
    suspend fun fetchCategories(): ResultPage<SearchCategory>
}
