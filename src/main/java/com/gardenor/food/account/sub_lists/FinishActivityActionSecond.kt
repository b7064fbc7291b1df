/*
 * Back callback for the published-recipes list; finishes the hosting activity.
 */
package com.gardenor.food.account.sub_lists

class FinishActivityActionSecond(private val activity: AccountSubListActivity) : () -> Unit {
	override fun invoke() {
		activity.finish()
	}
}
