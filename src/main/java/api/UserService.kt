/*
 * Declares the user account endpoints: email, Facebook and Google sign-in and sign-up, profile
 * reads, newsletter subscription, account deletion and password reset. Sign-in and sign-up send
 * multipart text parts, while the other calls put the user id in the path and the user_token in
 * the query. Calls that return Response give back the status and headers without throwing on a
 * non-2xx reply; the others throw on one.
 */
package api

import com.gardenor.food.model.AuthResponse
import com.gardenor.food.model.Comment
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.NewsletterStatus
import com.gardenor.food.model.Note
import com.gardenor.food.model.ResultPage
import com.gardenor.food.model.User
import com.gardenor.food.model.UserPhoto
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import okhttp3.MultipartBody

interface UserService {

    /**
     * Auth and account-creation calls return Response<AuthResponse> rather than the bare model the
     * getters below return.
     */
    @Multipart
    @POST("users/auth")
    suspend fun login(
        @TextPart @Part("email") email: String,
        @TextPart @Part("password") password: String
    ): Response<AuthResponse>

    /**
     * Subscribe, unsubscribe and status share this path and differ only by annotation: POST, DELETE,
     * GET.
     */
    @POST("users/{userId}/newsletter")
    suspend fun subscribeNewsletter(
        @Path("userId") userId: Long,
        @Query("user_token") userToken: String
    )

    /**
     * The two Headers strings are the only fixed ones in this interface.
     */
    @POST(value = "users/create")
    @Multipart
    @Headers(
        "X-Food-Long-Operation: true",
        "X-Recaptcha-Client: android_entreprise"
    )
    /**
     * avatar takes an unnamed part, as Retrofit requires for MultipartBody.Part, such as one built
     * by File.toFormPart. When it is null, Retrofit sends no avatar part.
     */
    suspend fun createAccount(
        @TextPart @Part("email") email: String,
        @TextPart @Part("password") password: String,
        @TextPart @Part("nickname") nickname: String,
        @TextPart @Part("recaptchaToken") recaptchaToken: String,
        @Part avatar: MultipartBody.Part?,
        @TextPart @Part("newsletter") suscribeNewsletter: Boolean
    ): Response<AuthResponse>

    @DELETE(value = "users/{userId}/newsletter")
    suspend fun unsubscribeNewsletter(
        @Path("userId") userId: Long,
        @Query("user_token") userToken: String
    )

    /**
     * Facebook sign-up sends only the access token and the newsletter choice, with none of the
     * email, password or recaptcha parts that createAccount needs.
     */
    @Multipart
    @POST("users/create/facebook")
    suspend fun createAccountWithFacebook(
        @TextPart @Part("access_token") accessToken: String,
        @TextPart @Part("newsletter") subscribeNewsletter: Boolean
    ): Response<AuthResponse>

    @Multipart
    @POST("users/auth/facebook")
    suspend fun loginWithFacebook(
        @TextPart @Part("access_token") accessToken: String
    ): Response<AuthResponse>

    /**
     * The Google calls send an auth_code part where the Facebook ones send access_token; otherwise
     * the two pairs match.
     */
    @Multipart
    @POST("users/create/google")
    suspend fun createAccountWithGoogle(
        @TextPart @Part("auth_code") authCode: String,
        @TextPart @Part("newsletter") subscribeNewsletter: Boolean
    ): Response<AuthResponse>

    @Multipart
    @POST("users/auth/google")
    suspend fun loginWithGoogle(
        @TextPart @Part("auth_code") authCode: String
    ): Response<AuthResponse>

    @GET("users/{userId}")
    suspend fun getUser(
        @Path("userId") userId: Long,
        @Query("user_token") userToken: String
    ): User

    /**
     * This and the other list getters below return a ResultPage but send no page parameter, unlike
     * the paged calls in DaldaLorService.
     */
    @GET("users/{userId}/recipes")
    suspend fun getRecipes(
        @Path("userId") userId: Long,
        @Query("user_token") userToken: String
    ): ResultPage<LightRecipe>

    @GET("users/{userId}/rates")
    suspend fun getRates(
        @Path("userId") userId: Long,
        @Query("user_token") userToken: String
    ): ResultPage<Note>

    @GET("users/{userId}/newsletter")
    suspend fun getNewsletterStatus(
        @Path("userId") userId: Long,
        @Query("user_token") userToken: String
    ): NewsletterStatus

    @GET("users/{userId}/comments")
    suspend fun getComments(
        @Path("userId") userId: Long,
        @Query("user_token") userToken: String
    ): ResultPage<Comment>

    @GET("users/{userId}/medias")
    suspend fun getMedias(
        @Path("userId") userId: Long,
        @Query("user_token") userToken: String
    ): ResultPage<UserPhoto>

    /**
     * userToken is nullable only here, and Retrofit leaves a null query parameter out of the URL.
     */
    @DELETE("users/{userId}")
    suspend fun deleteUser(
        @Path("userId") userId: Long,
        @Query("user_token") userToken: String?
    )

    /**
     * Needs only the email. It declares no result, so a non-2xx reply shows up only as a thrown
     * exception.
     */
    @Multipart
    @POST("users/password/reset")
    suspend fun resetPassword(
        @TextPart @Part("email") email: String
    )
}
