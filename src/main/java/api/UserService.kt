package api

import com.gardenor.food.model.AuthResponse
import com.gardenor.food.model.Comment
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.NewsletterStatus
import com.gardenor.food.model.Note
import com.gardenor.food.model.ResultPage
import com.gardenor.food.model.User
import com.gardenor.food.model.UserPhoto
import d40.d0_2
import e40.b_2
import e40.f_2
import e40.k_2
import e40.l_2
import e40.o_2
import e40.q_2
import e40.s_2
import e40.t_2
import mz.w_2

/**
 * Apart from sign-in, sign-up and reset calls, each call takes userId and user_token.
 */
interface UserService {

    /**
     * Auth and account-creation calls return d0_2<AuthResponse> rather than the bare model the
     * getters below return.
     */
    @l_2
    @o_2("users/auth")
    suspend fun login(
        @TextPart @q_2("email") email: String,
        @TextPart @q_2("password") password: String
    ): d0_2<AuthResponse>

    /**
     * Subscribe, unsubscribe and status share this path and differ only by annotation: o_2, b_2,
     * f_2.
     */
    @o_2("users/{userId}/newsletter")
    suspend fun subscribeNewsletter(
        @s_2("userId") userId: Long,
        @t_2("user_token") userToken: String
    )

    /**
     * The two k_2 strings are the only fixed ones in this interface.
     */
    @o_2(value = "users/create")
    @l_2
    @k_2(
        "X-Food-Long-Operation: true",
        "X-Recaptcha-Client: android_entreprise"
    )
    /**
     * avatar is nullable, unnamed and without TextPart, and File.toFormPart returns its type;
     * suscribeNewsletter is tagged "newsletter", like the social sign-ups.
     */
    suspend fun createAccount(
        @TextPart @q_2("email") email: String,
        @TextPart @q_2("password") password: String,
        @TextPart @q_2("nickname") nickname: String,
        @TextPart @q_2("recaptchaToken") recaptchaToken: String,
        @q_2 avatar: w_2.c_2?,
        @TextPart @q_2("newsletter") suscribeNewsletter: Boolean
    ): d0_2<AuthResponse>

    @b_2(value = "users/{userId}/newsletter")
    suspend fun unsubscribeNewsletter(
        @s_2("userId") userId: Long,
        @t_2("user_token") userToken: String
    )

    /**
     * Facebook sign-up sends access_token and Google sign-up sends auth_code; both also send
     * newsletter.
     */
    @l_2
    @o_2("users/create/facebook")
    suspend fun createAccountWithFacebook(
        @TextPart @q_2("access_token") accessToken: String,
        @TextPart @q_2("newsletter") subscribeNewsletter: Boolean
    ): d0_2<AuthResponse>

    @l_2
    @o_2("users/auth/facebook")
    suspend fun loginWithFacebook(
        @TextPart @q_2("access_token") accessToken: String
    ): d0_2<AuthResponse>

    @l_2
    @o_2("users/create/google")
    suspend fun createAccountWithGoogle(
        @TextPart @q_2("auth_code") authCode: String,
        @TextPart @q_2("newsletter") subscribeNewsletter: Boolean
    ): d0_2<AuthResponse>

    @l_2
    @o_2("users/auth/google")
    suspend fun loginWithGoogle(
        @TextPart @q_2("auth_code") authCode: String
    ): d0_2<AuthResponse>

    @f_2("users/{userId}")
    suspend fun getUser(
        @s_2("userId") userId: Long,
        @t_2("user_token") userToken: String
    ): User

    @f_2("users/{userId}/recipes")
    suspend fun getRecipes(
        @s_2("userId") userId: Long,
        @t_2("user_token") userToken: String
    ): ResultPage<LightRecipe>

    @f_2("users/{userId}/rates")
    suspend fun getRates(
        @s_2("userId") userId: Long,
        @t_2("user_token") userToken: String
    ): ResultPage<Note>

    @f_2("users/{userId}/newsletter")
    suspend fun getNewsletterStatus(
        @s_2("userId") userId: Long,
        @t_2("user_token") userToken: String
    ): NewsletterStatus

    @f_2("users/{userId}/comments")
    suspend fun getComments(
        @s_2("userId") userId: Long,
        @t_2("user_token") userToken: String
    ): ResultPage<Comment>

    @f_2("users/{userId}/medias")
    suspend fun getMedias(
        @s_2("userId") userId: Long,
        @t_2("user_token") userToken: String
    ): ResultPage<UserPhoto>

    /**
     * userToken is nullable only here.
     */
    @b_2("users/{userId}")
    suspend fun deleteUser(
        @s_2("userId") userId: Long,
        @t_2("user_token") userToken: String?
    )

    @l_2
    @o_2("users/password/reset")
    suspend fun resetPassword(
        @TextPart @q_2("email") email: String
    )
}
