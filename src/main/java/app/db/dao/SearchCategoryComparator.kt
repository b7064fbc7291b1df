/*
 * Orders search categories by the rank stored in a SearchCategoryPage. Each category is matched to
 * its rank entry by a type key and a result id taken from its concrete type.
 */
package app.db.dao

import app.db.SearchCategoryPage
import com.gardenor.food.model.DaldaLor
import com.gardenor.food.model.SearchCategory
import com.gardenor.food.model.SearchTermsCategory

internal class SearchCategoryComparator(
	private val channelOrder: SearchCategoryPage,
) : Comparator<SearchCategory> {
	// Compares the stored ranks; a category without a stored rank counts as -1.
	public override fun compare(a: SearchCategory, b: SearchCategory) =
			(channelOrder.orders.firstOrNull { it.type == a.key && it.resultId == a.resultId }?.order ?: -1) compareTo (channelOrder.orders.firstOrNull() { it.type == b.key && it.resultId == b.resultId }?.order ?: -1)

	/**
	 * A subtype other than DaldaLor or SearchTermsCategory takes the else branches. Unless orders
	 * has a matching entry, it sorts with rank -1, so it comes before a category ranked 3.
	 */
	val SearchCategory.key: String
		get() = when (this) {
				is DaldaLor -> "daldaLor"
				is SearchTermsCategory -> "searchCategory"
				else -> ""
		}

	val SearchCategory.resultId: Long
		get() = when (this) {
				is DaldaLor -> id
				is SearchTermsCategory -> id
				else -> -1L
		}
}
