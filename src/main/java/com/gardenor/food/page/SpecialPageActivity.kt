/*
 * Hosts the special page: onCreate sets themed Compose content that renders SpecialPageContent for
 * this activity, and each onResume reports the Event_Page screen to analytics.
 */
package com.gardenor.food.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.os.bundleOf
import analytics.Analytics
import app.food.ui.ThemedContent
import recipepage.SpecialPageInjectingActivity

class SpecialPageActivity : SpecialPageInjectingActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ThemedContent {
                SpecialPageContent(this)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Analytics().screen("Event_Page")
            .send()
    }

    companion object {
        /**
         * Puts "id" and "title" in the extras, the same keys SpecialPageViewModel reads from its
         * saved state; a null title leaves it to fall back.
         */
        fun Context.newIntent(id: Long, title: String?): Intent {
            return Intent(this, SpecialPageActivity::class.java)
                .putExtras(
                    bundleOf(
                        "id" to id,
                        "title" to title,
                    )
                ).setData(null)
        }
    }
}
