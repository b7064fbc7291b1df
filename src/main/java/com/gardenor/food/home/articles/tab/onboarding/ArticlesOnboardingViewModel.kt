/*
 * Asks the manager once whether the articles tab onboarding may show and caches the answer for
 * this view model; a true answer is also marked shown. The UI reads a Compose state and a flow
 * over the manager's data store.
 */
package com.gardenor.food.home.articles.tab.onboarding

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import onboarding.ArticlesOnboardingManager
import onboarding.CanShowFlow

class ArticlesOnboardingViewModel(
    private val manager: ArticlesOnboardingManager
) : ViewModel() {

    val canShowState = mutableStateOf<Boolean?>(null)

    val onboardingData = CanShowFlow(manager.dataStore.data)

    private var cachedCanShow: Boolean? = null

    suspend fun canShow(): Boolean {
        cachedCanShow?.let { return it }

        val value = manager.canShowArticleTabOnboarding()
        cachedCanShow = value

        // Launched separately so marking the onboarding shown does not delay the returned answer.
        if (value) viewModelScope.launch {
            manager.onArticleTabOnboardingShown()
        }

        return value
    }

    /** Opening the articles tab clears its reminder badge. */
    suspend fun collectArticleTabOpened() = manager.onArticleTabOpened()
}
