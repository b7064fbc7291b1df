package api

import com.gardenor.food.model.Comment
import com.gardenor.food.model.CommentResult
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.NullablePhoto
import com.gardenor.food.model.Rating
import com.gardenor.food.model.Recipe
import com.gardenor.food.model.ResultPage
import okhttp3.MultipartBody
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The recipe API (AppComponent builds it as recipeApi): a recipe, its photos, comments and related
 * recipes, and the signed-in user's rating, comments, reports and photos, which take userId and
 * user_token.
 */
interface RatingApi {

    @GET("recipes/{recipeId}")
    suspend fun getRecipe(@Path("recipeId") recipeId: Long): Recipe

    @GET("recipes/{recipeId}/medias")
    suspend fun getRecipePhotos(
        @Path("recipeId") recipeId: Long,
        @Query("page") page: Int
    ): ResultPage<NullablePhoto>

    @GET("recipes/{recipeId}/comments")
    suspend fun getComments(
        @Path("recipeId") recipeId: Long,
        @Query("page") page: Int
    ): ResultPage<Comment>

    @GET("recipes/{recipeId}/related")
    suspend fun fetchRelatedRecipes(
        @Path("recipeId") recipeId: Long,
        @Query("page") page: Int
    ): ResultPage<LightRecipe>

    /**
     * The user's rating of the recipe; an answer without a rate is Rating.None.
     */
    @GET("users/{userId}/rates/{recipeId}")
    suspend fun fetchRating(
        @Path("recipeId") recipeId: Long,
        @Path("userId") userId: Long,
        @Query("user_token") userToken: String
    ): Rating

    @Multipart
    @POST("users/{userId}/rates/{recipeId}")
    suspend fun postRating(
        @Path("recipeId") recipeId: Long,
        @Path("userId") userId: Long,
        @Query("user_token") userToken: String,
        @TextPart @Part("rate") rate: Int
    )

    @Multipart
    @POST("users/{userId}/comments")
    suspend fun comment(
        @TextPart @Part("recipeId") recipeId: Long,
        @Path("userId") userId: Long,
        @Query("user_token") userToken: String,
        @TextPart @Part("content") content: String
    ): CommentResult

    @Multipart
    @POST("users/{userId}/comments/{commentId}/report")
    suspend fun reportComment(
        @Path("commentId") commentId: Long,
        @Path("userId") userId: Long,
        @Query("user_token") userToken: String,
        @TextPart @Part("message") message: String
    )

    /**
     * [file] is the picture part (MultipartUtils.createFilePart); the upload may take long.
     */
    @Multipart
    @POST("users/{userId}/medias")
    @Headers("X-Food-Long-Operation: true")
    suspend fun sendRecipeImage(
        @TextPart @Part("recipeId") recipeId: Long,
        @Path("userId") userId: Long,
        @Query("user_token") userToken: String,
        @Part file: MultipartBody.Part
    )
}
