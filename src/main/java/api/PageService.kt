/*
 * Fetches one page by id, with query parameters for add_cta_content, the item count and the item
 * subtype.
 */
package api

import com.gardenor.food.model.Page
import app.article2.ContentType
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface PageService {

    @GET("page/{id}")
    suspend fun getPage(
        @Path("id") id: Long,
        @Query("add_cta_content") withContent: Boolean,
        @Query("nbPerPage") nbContentItems: Int,
        @Query("subtype") itemType: ContentType
    ): Page
}
