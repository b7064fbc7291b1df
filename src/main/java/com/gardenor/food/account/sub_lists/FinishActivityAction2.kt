/*
 * Back callback for the comments list; finishes the hosting activity.
 */
package com.gardenor.food.account.sub_lists

class FinishActivityAction2(private val activity: AccountSubListActivity) : () -> Unit {
	override fun invoke() {
		activity.finish()
	}
}
