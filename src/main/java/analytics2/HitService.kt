/*
 * Retrofit endpoint that POSTs a list of Hit objects as the request body to a URL given on each
 * call.
 */
package analytics2

import com.gardenor.analytics.logging.Hit
import okhttp3.HttpUrl
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface HitService {

    @POST
    fun postHits(@Url url: HttpUrl, @Body hits: List<Hit>): Call<Unit>
}
