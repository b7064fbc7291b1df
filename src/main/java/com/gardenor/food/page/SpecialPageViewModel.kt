package com.gardenor.food.page

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.list.ListItem
import app.profile.AppProfileManager
import com.enki.Enki750g.R
import com.gardenor.food.model.Page
import com.gardenor.food.util.getRequired
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import logcat.LogPriority
import logcat.logcat
import recipepage.PagePartHasItemsRef
import recipepage.PagePartSectionsMapper
import v9.b
import v9.l_2

internal class SpecialPageViewModel(
    context: Context,
    private val store: l_2<Long, Page>,
    appProfileManager: AppProfileManager,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Assigned in init before the load coroutine starts, so anything building content from this
     * view model sees it already filled.
     */
    val ctaPrefixes: Array<String>
    val pageId: Long = savedStateHandle.getRequired("id")
    /**
     * An explicit title wins. Otherwise the current profile's holiday page title is used, and that
     * can be null too.
     */
    val title: String? = savedStateHandle["title"]
        ?: appProfileManager.profile.value.holiday?.pageTitle

    val isLoading = mutableStateOf(true)
    val hasError = mutableStateOf(false)
    val isRefreshing = mutableStateOf(false)

    /**
     * Starts empty and stays empty if the load fails.
     */
    val content = mutableStateOf<ImmutableList<ListItem>>(persistentListOf())

    init {
        ctaPrefixes = context.resources.getStringArray(R.array.page_cta_prefixes)
        // Runs once per view model instance, so a configuration change reuses the loaded content
        // instead of fetching again.
        viewModelScope.launch {
            try {
                val page = store.b(pageId)
                content.value = buildContent(page)
            } catch (t: Exception) {
                logcat(LogPriority.WARN) {
                    val message = "Unable to load christmas page"
                    if (message.isNotBlank()) "$message : ${t.stackTraceToString()}" else t.stackTraceToString()
                }
                hasError.value = true
            } finally {
                // Cleared on both success and failure, so loading never stays on after an error.
                setLoading(false)
            }
        }
    }

    /**
     * Keeps only the parts that pass PagePartHasItemsRef. The order of page.parts is preserved.
     */
    private fun buildContent(page: Page): ImmutableList<ListItem> {
        return page.parts
            .asSequence()
            .filter(PagePartHasItemsRef)
            .map(PagePartSectionsMapper(this))
            .toImmutableList()
    }

    fun setLoading(loading: Boolean) {
        isLoading.value = loading
    }

    fun setRefreshing(refreshing: Boolean) {
        isRefreshing.value = refreshing
    }

    companion object
}
