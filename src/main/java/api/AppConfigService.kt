package api

import com.gardenor.food.model.AppProfile
import e40.f_2
import e40.s_2
import e40.t_2

interface AppConfigService {

    /**
     * The {id} placeholder and the s_2 name must stay identical.
     */
    @f_2("app/{id}/config")
    suspend fun getAppProfile(
        @s_2("id") id: Int,
        @t_2("token") token: String
    ): AppProfile
}
