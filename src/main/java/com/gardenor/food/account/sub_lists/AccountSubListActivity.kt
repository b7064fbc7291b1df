/*
 * Hosts the account sub-list screen in Compose. After the base onCreate, it sets themed content
 * and starts a snackbar observer tied to the composition.
 */
package com.gardenor.food.account.sub_lists

import android.os.Bundle
import account.lists.AccountSubListActivityBase
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import app.food.ui.ThemedContent
import androidx.compose.material3.SnackbarHostState
import ads.list.ObserveSnackbarCoroutine

class AccountSubListActivity : AccountSubListActivityBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val hostState = remember { SnackbarHostState() }
            ThemedContent {
                AccountSubListContent(this)
            }
            // Keyed on the remembered host state, so the observer starts once and is cancelled
            // when the content leaves composition.
            LaunchedEffect(hostState) {
                ObserveSnackbarCoroutine(this, this@AccountSubListActivity, hostState).observe()
            }
        }
    }

    companion object
}
