package app.db

import com.gardenor.food.model.DaldaLor
import com.gardenor.food.model.SearchTermsCategory

/**
 * Like DaldaLorPage, plus the search categories for the same page.
 */
data class SearchCategoryPage(
    val page: RequestPage,
    val channels: List<DaldaLor>,
    val categories: List<SearchTermsCategory>,
    val orders: List<RequestPageOrder>
)
