/*
 * Builds a chooser intent for sharing a recipe as plain text, the title plus share URL, and
 * records a "recipe_share" tagging entry first, so it must run in a coroutine. On API 22 and later
 * the chooser reports the picked target through a broadcast to ShareBroadcastReceiver. On older
 * versions the tagging work is enqueued at once instead.
 */
package app.ratings

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import app.db.dao.TaggingDao
import app.tagging.TaggingWorkScheduler
import com.gardenor.food.tagging.TaggingInfo
import com.gardenor.food.tagging.source.RecipeSource
import com.gardenor.food.util.AppUtils
import com.gardenor.food.util.ShareBroadcastReceiver
import com.enki.Enki750g.R

suspend fun createRecipeShareIntent(context: Context, taggingRepository: TaggingDao, recipeId: Long, title: String, shareUrl: String, extraParams: Bundle?, from: RecipeSource): Intent {
    val shareIntent = Intent(Intent.ACTION_SEND)
        .putExtra(Intent.EXTRA_TEXT, "$title $shareUrl")
        .putExtra(Intent.EXTRA_TITLE, title)
        .putExtra(Intent.EXTRA_SUBJECT, "${context.getString(R.string.app_name)} - $title")
        .setType("text/plain")

    val recipeIdStr = recipeId.toString()

    // A Bundle passed by the caller is changed in place by the "Recipe_from" entry; without one, a
    // fresh Bundle is used.
    val klipyShareChooserIntent = (extraParams ?: Bundle()).let { extras ->
        extras.putString("Recipe_from", from.tag)
        val taggingInfo = TaggingInfo("Share", extras)
        taggingRepository.recordTagging("recipe_share", recipeIdStr, taggingInfo)
        // From API 22 the chosen target is reported to ShareBroadcastReceiver
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            val shareReceiver = Intent(context, ShareBroadcastReceiver::class.java)
            val shareIntentSender = PendingIntent.getBroadcast(context, 0, shareReceiver, AppUtils.pendingIntentFlags).intentSender
            Intent.createChooser(shareIntent, null, shareIntentSender)
        } else {
            // Older choosers cannot report the chosen target, so tagging work is scheduled right
            // away.
            TaggingWorkScheduler.enqueueTagging(context)
            Intent.createChooser(shareIntent, null)
        }
    }

    return klipyShareChooserIntent
}
