/*
 * Binds a Uri to a callback as a no-argument function.
 */
package com.gardenor.food.debug

import android.net.Uri

private class OpenUriAction(
    private val callback: (Uri) -> Unit,
    private val uri: Uri,
) : () -> Unit {
    override fun invoke() = callback(uri)
}
