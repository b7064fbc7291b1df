package api

import com.gardenor.food.model.Page
import app.article2.ContentType
import e40.f_2
import e40.s_2
import e40.t_2

interface PageService {

    /**
     * nbContentItems uses the same nbPerPage name as the brand-channel listings.
     */
    @f_2("page/{id}")
    suspend fun getPage(
        @s_2("id") id: Long,
        @t_2("add_cta_content") withContent: Boolean,
        @t_2("nbPerPage") nbContentItems: Int,
        @t_2("subtype") itemType: ContentType
    ): Page
}
