/*
 * Groups a request page with its DaldaLor channels and request page orders.
 */
package app.db

import com.gardenor.food.model.DaldaLor

data class DaldaLorPage(
    val page: RequestPage,
    val channels: List<DaldaLor>,
    val orders: List<RequestPageOrder>,
    )
