/*
 * Hosts the tag recipe list as Compose content: after the base onCreate runs, it sets themed
 * TagRecipesListContent, which uses this activity to build its back, open and favorite callbacks.
 */
package com.gardenor.food.tag

import android.os.Bundle
import androidx.activity.compose.setContent
import app.food.ui.ThemedContent
import ads.list.BaseSnackbarActivity

/**
 * Displays the list of Recipes associated to a tag.
 */
class TagRecipesListActivity: BaseSnackbarActivity() {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            ThemedContent {
                TagRecipesListContent(activity = this@TagRecipesListActivity)
            }
        }
    }
}
