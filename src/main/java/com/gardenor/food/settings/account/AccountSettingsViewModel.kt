/*
 * Exposes the signed-in account to the account settings screen. The current user comes straight
 * from AuthManager, and two StateFlows are derived from it: the display name, and a premium flag
 * read from the user's newsletter field. Each is built by a small wrapper flow that re-emits one
 * field per user update. Both are started eagerly in viewModelScope, so they follow the user from
 * construction until the ViewModel is cleared. One-shot UI signals go through shared flows with no
 * replay, so only a collector active at the moment of emission receives them.
 */
package com.gardenor.food.settings.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthManager
import com.enki.Enki750g.R
import com.gardenor.food.model.CurrentUser
import com.gardenor.food.settings.SettingsHeader
import com.gardenor.food.settings.SettingsItem
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class AccountSettingsViewModel(
    val authManager: AuthManager,
) : ViewModel() {
    val currentUser: StateFlow<CurrentUser?> = authManager.currentUser
    val communicationPreferences =
        SettingsHeader(SettingsItem.HeaderItem(R.string.menu_plus_preferences_communication))
    val premiumState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * The initial value applies the same rule as PremiumStatusFlow, so readers get the right flag
     * before the first collection runs. A null user counts as not premium.
     */
    val isPremium: StateFlow<Boolean> =
        PremiumStatusFlow(currentUser).stateIn(viewModelScope, SharingStarted.Eagerly, currentUser.value?.hasNewsletter == true)
    val isRefreshing = AtomicBoolean()
    val userName = UserNameFlow(currentUser)
        .stateIn(viewModelScope, SharingStarted.Eagerly, currentUser.value?.name)
    /** The logout button asks for the logout confirmation, the link below it for the account deletion's. */
    val logoutEvent = MutableSharedFlow<Unit>()
    val newsletterEvent = MutableSharedFlow<Unit>()
    val navigationEvents = MutableSharedFlow<Unit>()

    /**
     * Emits null when signed out. Because stateIn produces a StateFlow, repeated equal names are
     * not re-delivered.
     */
    private class UserNameFlow(
        private val source: StateFlow<CurrentUser?>,
    ) : Flow<String?> {
        override suspend fun collect(collector: FlowCollector<String?>) {
            source.collect { user ->
                collector.emit(user?.name)
            }
        }
    }

    private class PremiumStatusFlow(
        private val source: StateFlow<CurrentUser?>,
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect { user ->
                collector.emit(user?.hasNewsletter == true)
            }
        }
    }
}
