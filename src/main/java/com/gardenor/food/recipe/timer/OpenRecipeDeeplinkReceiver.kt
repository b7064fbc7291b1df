/*
 * Acts as the final result receiver of the ordered open-recipe broadcast and takes over only when
 * no earlier receiver claimed it. When it does act, it wraps an intent for the recipe display
 * screen in a timer deeplink. It then relaunches SplashActivity with that deeplink as a fresh
 * task.
 */
package com.gardenor.food.recipe.timer

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.core.os.bundleOf

import app.deeplink.DeeplinkType

import com.gardenor.food.common.ItemInfo
import com.gardenor.food.deeplink.Deeplink
import com.gardenor.food.deeplink.DeeplinkTarget
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity.Companion.createIntent
import com.gardenor.food.splash.SplashActivity
import com.gardenor.food.tagging.source.RecipeSource

class OpenRecipeDeeplinkReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val recipeId = intent.getLongExtra("recipeId", -1L)
        // A missing id reads as -1. The broadcast starts with code 0, so only a receiver earlier
        // in the order that sets RESULT_OK stops this fallback.
        if (recipeId < 0 || resultCode == Activity.RESULT_OK) return
        val deeplink = Deeplink(
                DeeplinkTarget.Activity(
                        context.createIntent(ItemInfo.Single.Id<AbstractRecipe>(recipeId, RecipeSource.TIMER, null))
                ),
                DeeplinkType.TIMER,
                true
        )
        val bundle = bundleOf("com.gardenor.food.DEEPLINK" to deeplink)
        val i = Intent(context, SplashActivity::class.java)
            .putExtras(bundle)
            .setData(null)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK.or(Intent.FLAG_ACTIVITY_CLEAR_TASK))
        context.startActivity(i)
    }
}
