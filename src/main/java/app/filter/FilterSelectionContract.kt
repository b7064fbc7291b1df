/*
 * Launches the filter selection screen with the current search parameters and the per-filter
 * details, packed together under the "input" extra. It reads the chosen parameters back from the
 * "result" extra.
 */
package app.filter

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.bundleOf
import android.compat.getParcelableExtraCompat
import com.gardenor.food.model.FilterDetails
import com.gardenor.food.search.SearchParam
import com.gardenor.food.search.advanced.filter.FilterInput
import com.gardenor.food.search.advanced.filter.FilterResult
import com.gardenor.food.search.advanced.filter.FilterSelectionActivity

class FilterSelectionContract : ActivityResultContract<Pair<Map<String, SearchParam>, Map<String, FilterDetails>>, Map<String, SearchParam>?>() {
	override fun createIntent(context: Context, input: Pair<Map<String, SearchParam>, Map<String, FilterDetails>>): Intent =
		Intent(context, FilterSelectionActivity::class.java)
			.putExtras(bundleOf(
				"input" to FilterInput(input.first, input.second)
			))
			.setData(null)
	
	/**
	 * This returns null when the result code is not OK, when no intent came back, or when the
	 * intent has no "result" parcelable. Null therefore covers cancellation and a missing result
	 * alike.
	 */
	override fun parseResult(resultCode: Int, intent: Intent?): Map<String, SearchParam>? = if (resultCode == Activity.RESULT_OK && intent != null) {
		intent.getParcelableExtraCompat("result", FilterResult::class.java)?.searchParams
	} else {
		null
	}
	
	companion object
}
