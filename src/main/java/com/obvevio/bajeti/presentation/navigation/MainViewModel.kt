/*
 * Exposes preference and notification flows as StateFlows for the main scaffold and lets it switch
 * the language. Each flow is shared while collected and for five seconds after the last collector
 * leaves, so a quick configuration change keeps it running. The initial values show until the
 * first emission arrives.
 */
package com.obvevio.bajeti.presentation.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvevio.bajeti.data.preferences.UserPreferencesRepository
import com.obvevio.bajeti.domain.repository.NotificationLogRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** Feature flags, language and the unread badge for the scaffold, its drawer and its tabs. */
@HiltViewModel
class MainViewModel @Inject constructor(
    private val preferences: UserPreferencesRepository,
    private val notificationRepository: NotificationLogRepository
) : ViewModel() {

    /**
     * Both feature flags read as off until the stored value arrives.
     */
    val savingsEnabled: StateFlow<Boolean> = preferences.savingsEnabled
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    val debtEnabled: StateFlow<Boolean> = preferences.debtEnabled
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    val language: StateFlow<String> = preferences.language
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), "")

    val unreadNotifCount: StateFlow<Int> = notificationRepository.getUnreadCount()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), 0)

    /** Switches between English and Swahili; an unset language counts as not English. */
    fun toggleLanguage() {
        viewModelScope.launch {
            // Reads language.value at call time. Before any collection it still holds the empty
            // initial value, which maps to English.
            preferences.setLanguage(if (language.value == "en") "sw" else "en")
        }
    }
}
