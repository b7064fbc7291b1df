/*
 * Declares the brand-channel endpoints: the channel list, one channel in detail, and paged
 * products, articles and recipes for one section or category of a channel. The paged calls send
 * page and nbPerPage as query parameters and return a ResultPage of the item type.
 */
package api

import com.gardenor.food.model.DaldaLor
import com.gardenor.food.model.DetailedDaldaLor
import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Product
import com.gardenor.food.model.ResultPage
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface DaldaLorService {

    @GET("brand-channels")
    suspend fun getBrandChannels(): ResultPage<DaldaLor>

    @GET("brand-channels/{id}")
    suspend fun getDaldaLor(
        @Path("id") id: Long
    ): DetailedDaldaLor

    @GET("brand-channels/{channelId}/products/{sectionId}")
    suspend fun getProducts(
        @Path("channelId") channelId: Long,
        @Path("sectionId") sectionId: Long,
        @Query("page") page: Int,
        @Query("nbPerPage") itemsPerPage: Int
    ): ResultPage<Product>

    @GET("brand-channels/{channelId}/articles/{sectionId}")
    suspend fun getArticles(
        @Path("channelId") channelId: Long,
        @Path("sectionId") sectionId: Long,
        @Query("page") page: Int,
        @Query("nbPerPage") itemsPerPage: Int
    ): ResultPage<LightArticle>

    /**
     * Unlike the section ids above, categoryId is a String, and Retrofit writes it into the path
     * URL-encoded.
     */
    @GET("brand-channels/{channelId}/recipes/{categoryId}")
    suspend fun getRecipes(
        @Path("channelId") channelId: Long,
        @Path("categoryId") categoryId: String,
        @Query("page") page: Int,
        @Query("nbPerPage") itemsPerPage: Int
    ): ResultPage<LightRecipe>
}
