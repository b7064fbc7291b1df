/*
 * Fetches the account's notes a single time at construction and holds them in Compose state for
 * the screen. The launched loadNotes call brackets the fetch with the base class's loading flag
 * and reports emptiness through setEmpty.
 */
package com.gardenor.food.account.sub_lists

import account.lists.SubListStateViewModel
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.paging.PagedStore
import com.gardenor.food.model.Note
import com.gardenor.food.store.AccountNotesKey
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

class NotesListViewModel(
    val notes: PagedStore<AccountNotesKey, Note>,
) : SubListStateViewModel() {

    /**
     * Starts as an empty persistent list and is replaced as a whole once the page arrives.
     */
    val items = mutableStateOf<ImmutableList<Note>>(persistentListOf())

    init {
        viewModelScope.launch {
            loadNotes()
        }
    }

    private suspend fun loadNotes() {
        setLoading(true)
        try {
            val page = notes.loadPage(AccountNotesKey(1), false)
            items.value = page.items.toImmutableList()
            setEmpty(false)
        } catch (e: Exception) {
            logcat(LogPriority.WARN) {
                val message = "Unable to load note page"
                val hasMessage = message.isNotBlank()
                val throwableLog = e.asLog()
                if (hasMessage) "$message : $throwableLog" else throwableLog
            }
            // Any Exception leaves items at its last value, which is empty at first, and marks the
            // list empty.
            setEmpty(true)
        }
        setLoading(false)
    }
}
