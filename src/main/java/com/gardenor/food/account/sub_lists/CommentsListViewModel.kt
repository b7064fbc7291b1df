/*
 * Loads the account's comments once, when the view model is created, and exposes them as Compose
 * state. The init block launches loadComments in viewModelScope. That call raises the base class's
 * loading flag, fetches one page from the injected PagedStore, then either fills items or marks
 * the list empty.
 */
package com.gardenor.food.account.sub_lists

import account.lists.SubListStateViewModel
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.paging.PagedStore
import com.gardenor.food.model.Comment
import com.gardenor.food.store.AccountCommentsKey
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

class CommentsListViewModel(
    val comments: PagedStore<AccountCommentsKey, Comment>,
) : SubListStateViewModel() {

    val items = mutableStateOf<ImmutableList<Comment>>(persistentListOf())

    init {
        viewModelScope.launch {
            loadComments()
        }
    }

    private suspend fun loadComments() {
        setLoading(true)
        try {
            // Only the key built from 1 is requested; later pages are never loaded here.
            val page = comments.loadPage(AccountCommentsKey(1), false)
            items.value = page.items.toImmutableList()
            setEmpty(false)
        } catch (e: Exception) {
            logcat(LogPriority.WARN) {
                val message = "Unable to load note page"
                val hasMessage = message.isNotBlank()
                val throwableLog = e.asLog()
                if (hasMessage) "$message : $throwableLog" else throwableLog
            }
            setEmpty(true)
        }
        // Reached after both branches, so loading is cleared on success and on a caught failure.
        setLoading(false)
    }
}
