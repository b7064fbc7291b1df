package app.deeplink

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.enki.Enki750g.R
import com.google.android.gms.common.internal.k_2
import com.google.android.gms.internal.appindex.zzk

/**
 * Object responsible to create ViewAction items for indexing current screen in the Google index.
 */
object ViewActionBuilder {
    fun createViewAction(
        context: Context,
        title: String,
        url: String?,
        path: String?,
        vararg pathItems: String
    ): zzk {
        // The path becomes the first segment after the deeplink scheme segment, followed by
        // pathItems in their given order.
        val appUri = createWebAppUrl(context, path, *pathItems)
        val webUri = createUrl(url)
        val metadata = Bundle()
        val webUrl = webUri?.toString()
        val appUrl = appUri.toString()
        // The web url is only attached when it is not blank
        val actionWebUrl = if (webUrl == null || webUrl.isBlank()) null else webUri.toString()
        k_2.h(appUrl)
        val action = zzk("ViewAction", title, appUrl, actionWebUrl, null, metadata)
        return action
    }

    /**
     * Convert a deeplink item to a web app url.
     * @param context the context giving the application's package name
     * @param tree the ordered hierarchy of deeplink path items
     * @return the formatted uri
     */
    private fun createWebAppUrl(context: Context, vararg tree: String?): Uri {
        val builder = Uri.Builder()
            .scheme("android-app")
            .authority(context.packageName)
            .appendPath(context.getString(R.string.default_deeplink_scheme))
            .appendPath(tree[0])
        // The tree needs at least one element because tree[0] is read; path always fills that
        // slot.
        for (i in 1 until tree.size) {
            // Null items after the first are skipped and never added as segments.
            builder.appendPath(tree[i] ?: continue)
        }
        return builder.build()
    }

    /**
     * Convert an url to a Uri.
     * @param url the url
     * @return the formatted uri, or null if url is null
     */
    private fun createUrl(url: String?): Uri? {
        return if (url == null) null else Uri.parse(url)
    }
}
