/*
 * Opens a URI by starting an ACTION_VIEW activity from the given context.
 */
package app.food.ui

import android.content.Context
import android.content.Intent
import android.net.Uri

object ViewIntentLauncher : (Context, Uri) -> Unit {
    override fun invoke(context: Context, value: Uri)
        = context.startActivity(Intent(Intent.ACTION_VIEW, value))
}
