package api

import com.gardenor.food.model.LongResultPage
import e40.b_2
import e40.f_2
import e40.o_2
import e40.s_2
import e40.t_2

interface FavoritesService {

    /**
     * The result is a LongResultPage, not a page of recipe models.
     */
    @f_2("users/{userId}/favorites/ids")
    suspend fun getFavoriteIds(
        @s_2("userId") userId: Long,
        @t_2("user_token") userToken: String
    ): LongResultPage

    /**
     * addFavorite and removeFavorite share this path and differ only by annotation.
     */
    @o_2("users/{userId}/favorites/{recipeId}")
    suspend fun addFavorite(
        @s_2("userId") userId: Long,
        @s_2("recipeId") recipeId: Long,
        @t_2("user_token") userToken: String
    )

    @b_2("users/{userId}/favorites/{recipeId}")
    suspend fun removeFavorite(
        @s_2("userId") userId: Long,
        @s_2("recipeId") recipeId: Long,
        @t_2("user_token") userToken: String
    )
}
