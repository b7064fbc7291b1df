/*
 * Binds a Uri to a callback, invoked later with no arguments.
 */
package com.gardenor.food.debug

import android.net.Uri

private class OpenUriCallbackAction(
    private val callback: (Uri) -> Unit,
    private val uri: Uri,
) : () -> Unit {
    override fun invoke() = callback(uri)
}
