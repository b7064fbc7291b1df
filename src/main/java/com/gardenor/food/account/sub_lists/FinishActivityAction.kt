/*
 * Function object that finishes the given sub-list activity when invoked.
 */
package com.gardenor.food.account.sub_lists

class FinishActivityAction(private val activity: AccountSubListActivity) : () -> Unit {

    override fun invoke() {
        activity.finish()
    }
}
