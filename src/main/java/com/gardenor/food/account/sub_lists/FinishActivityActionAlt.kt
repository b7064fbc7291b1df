/*
 * Back callback for the photos list; finishes the hosting activity.
 */
package com.gardenor.food.account.sub_lists

class FinishActivityActionAlt(private val activity: AccountSubListActivity) : () -> Unit {
	override fun invoke() {
		activity.finish()
	}
}
