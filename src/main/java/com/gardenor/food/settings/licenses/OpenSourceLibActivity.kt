/*
 * Hosts the open source licenses screen by composing LicensesScreenContent inside the app theme.
 * It passes itself so the screen can finish it and hand it to the snackbar observer.
 */
package com.gardenor.food.settings.licenses

import android.os.Bundle
import androidx.activity.compose.setContent
import ads.list.BaseSnackbarActivity
import app.food.ui.ThemedContent

class OpenSourceLibActivity : BaseSnackbarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ThemedContent {
                LicensesScreenContent(this@OpenSourceLibActivity)
            }
        }
    }
}
