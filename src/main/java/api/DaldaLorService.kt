package api

import com.gardenor.food.model.DaldaLor
import com.gardenor.food.model.DetailedDaldaLor
import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Product
import com.gardenor.food.model.ResultPage
import e40.f_2
import e40.s_2
import e40.t_2

interface DaldaLorService {

    /**
     * Unlike the section listings, this takes no page arguments.
     */
    @f_2("brand-channels")
    suspend fun getBrandChannels(): ResultPage<DaldaLor>

    @f_2("brand-channels/{id}")
    suspend fun getDaldaLor(
        @s_2("id") id: Long
    ): DetailedDaldaLor

    /**
     * All three listings take page and nbPerPage; itemsPerPage is the Kotlin name for nbPerPage.
     */
    @f_2("brand-channels/{channelId}/products/{sectionId}")
    suspend fun getProducts(
        @s_2("channelId") channelId: Long,
        @s_2("sectionId") sectionId: Long,
        @t_2("page") page: Int,
        @t_2("nbPerPage") itemsPerPage: Int
    ): ResultPage<Product>

    @f_2("brand-channels/{channelId}/articles/{sectionId}")
    suspend fun getArticles(
        @s_2("channelId") channelId: Long,
        @s_2("sectionId") sectionId: Long,
        @t_2("page") page: Int,
        @t_2("nbPerPage") itemsPerPage: Int
    ): ResultPage<LightArticle>

    /**
     * categoryId is a String, while the other listings take a Long sectionId.
     */
    @f_2("brand-channels/{channelId}/recipes/{categoryId}")
    suspend fun getRecipes(
        @s_2("channelId") channelId: Long,
        @s_2("categoryId") categoryId: String,
        @t_2("page") page: Int,
        @t_2("nbPerPage") itemsPerPage: Int
    ): ResultPage<LightRecipe>
}
