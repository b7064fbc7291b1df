package com.gardenor.food.account.sub_lists

import android.os.Bundle
import account.lists.AccountSubListActivityBase
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import app.food.ui.ThemedContent
import l0.c2_2

class AccountSubListActivity : AccountSubListActivityBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // remember keeps one hostState instance across recompositions.
            val hostState = remember { c2_2() }
            ThemedContent {
                AccountSubListContent(this)
            }
            // Keyed on that instance, so observation starts once and is cancelled when this
            // composition leaves.
            LaunchedEffect(hostState) {
                snackbarMessages.observe(hostState)
            }
        }
    }

    companion object
}
