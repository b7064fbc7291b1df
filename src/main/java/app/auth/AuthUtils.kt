package app.auth

import retrofit2.HttpException

object AuthUtils {
    @JvmStatic
    fun <T> createAuthState(): Result<T> = Result.failure(AuthRetryException(false))

    /**
     * A null error or any other type or status gives false.
     */
    @JvmStatic
    fun isInvalidAuthOrForbidden(error: Throwable?): Boolean =
        error is InvalidAuthException || (error is HttpException && error.code() == 403)
}
