package api

import com.gardenor.food.model.AppProfile
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface AppConfigService {

    /**
     * The {id} placeholder and the Path name must stay identical.
     */
    @GET("app/{id}/config")
    suspend fun getAppProfile(
        @Path("id") id: Int,
        @Query("token") token: String
    ): AppProfile
}
