/*
 * Loads the user's photos once from the injected PagedStore when the view model is created and
 * exposes them to Compose through items. The fetch sets loading before it starts and clears it
 * afterwards. It calls setEmpty with false on success and true on failure.
 */
package com.gardenor.food.account.sub_lists

import account.lists.SubListStateViewModel
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.paging.PagedStore
import com.gardenor.food.model.UserPhoto
import com.gardenor.food.store.UserPhotosKey
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

class PhotosListViewModel(
    val photos: PagedStore<UserPhotosKey, UserPhoto>,
) : SubListStateViewModel() {

    val items = mutableStateOf<ImmutableList<UserPhoto>>(persistentListOf())

    init {
        viewModelScope.launch {
            loadPhotos()
        }
    }

    private suspend fun loadPhotos() {
        setLoading(true)
        try {
            val page = photos.loadPage(UserPhotosKey(1), false)
            items.value = page.items.toImmutableList()
            // Called on every successful load, even when the returned page has no items.
            setEmpty(false)
        } catch (e: Exception) {
            // The message lambda runs only when logcat logs at WARN, and it appends the
            // exception's log text.
            logcat(LogPriority.WARN) {
                val message = "Unable to load photo sub list"
                val hasMessage = message.isNotBlank()
                val throwableLog = e.asLog()
                if (hasMessage) "$message : $throwableLog" else throwableLog
            }
            setEmpty(true)
        }
        setLoading(false)
    }
}
