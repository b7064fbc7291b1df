/*
 * Reads, adds and removes a user's favourite recipes by id, and every call sends the user_token
 * query parameter.
 */
package api

import com.gardenor.food.model.LongResultPage
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface FavoritesService {

    @GET("users/{userId}/favorites/ids")
    suspend fun getFavoriteIds(
        @Path("userId") userId: Long,
        @Query("user_token") userToken: String
    ): LongResultPage

    /**
     * Add and remove share one path and differ only by POST versus DELETE. With no return type, a
     * non-2xx reply surfaces only as a thrown exception.
     */
    @POST("users/{userId}/favorites/{recipeId}")
    suspend fun addFavorite(
        @Path("userId") userId: Long,
        @Path("recipeId") recipeId: Long,
        @Query("user_token") userToken: String
    )

    @DELETE("users/{userId}/favorites/{recipeId}")
    suspend fun removeFavorite(
        @Path("userId") userId: Long,
        @Path("recipeId") recipeId: Long,
        @Query("user_token") userToken: String
    )
}
