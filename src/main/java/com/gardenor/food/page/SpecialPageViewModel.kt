/*
 * Loads one page by id from a Store and exposes it as Compose state: recipe sections plus loading,
 * error and refreshing flags. The id comes from saved state, and the title comes from saved state
 * or else from the profile's holiday page title. ctaPrefixes is assigned in init before the load
 * is launched, so it is ready for TagMapper, which reads it through this view model.
 */
package com.gardenor.food.page

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.profile.AppProfileManager
import com.enki.Enki750g.R
import com.gardenor.food.model.Page
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.get
import com.gardenor.food.util.AppUtils.getRequired
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import logcat.LogPriority
import logcat.logcat
import recipepage.PagePartHasItemsRef
import recipepage.PagePartSectionsMapper
import recipepage.PageRecipeSection
import recipepage.ReloadPageCoroutine

class SpecialPageViewModel(
    context: Context,
    val pageRepository: Store<Long, Page>,
    appProfileManager: AppProfileManager,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    val ctaPrefixes: Array<String>
    val pageId: Long = savedStateHandle.getRequired("id")
    /**
     * The holiday pageTitle is used only when the "title" key is absent or null; the title can
     * still end up null.
     */
    val title: String? = savedStateHandle["title"]
        ?: appProfileManager.profile.value.holiday?.pageTitle

    /**
     * isLoading starts true and is cleared in finally whether the load succeeds or fails; on
     * failure hasError is set and content stays empty.
     */
    var isLoading by mutableStateOf(true)
    var hasError by mutableStateOf(false)
    var isRefreshing by mutableStateOf(false)

    var content by mutableStateOf<ImmutableList<PageRecipeSection>>(persistentListOf())

    init {
        ctaPrefixes = context.resources.getStringArray(R.array.page_cta_prefixes)
        // Runs once per view model. Any exception from the Store get or from building sections is
        // logged and becomes hasError.
        viewModelScope.launch {
            try {
                val page = pageRepository.get(pageId)
                content = buildContent(page)
            } catch (t: Exception) {
                logcat(LogPriority.WARN) {
                    val message = "Unable to load christmas page"
                    if (message.isNotBlank()) "$message : ${t.stackTraceToString()}" else t.stackTraceToString()
                }
                hasError = true
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * Keeps only the parts that pass PagePartHasItemsRef, each giving its sections. The order of
     * page.parts is preserved.
     */
    fun buildContent(page: Page): ImmutableList<PageRecipeSection> {
        // The sequence is lazy, so each part is filtered and mapped in one pass before the
        // immutable list is built.
        return page.parts
            .asSequence()
            .filter(PagePartHasItemsRef::get)
            .flatMap(PagePartSectionsMapper(this))
            .toImmutableList()
    }

    /** Fetches the page again from the backend; the current content stays until it succeeds. */
    suspend fun reloadPage() = ReloadPageCoroutine(this)(viewModelScope)

    /**
     * Non-suspending entry point for reloadPage; the work is cancelled along with viewModelScope.
     */
    fun reload() {
        viewModelScope.launch { reloadPage() }
    }

    companion object
}
