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

/** What MainActivity decides before anything shows: onboarding or the scaffold, and the theme. */
@HiltViewModel
class RootViewModel @Inject constructor(
    preferences: UserPreferencesRepository,
    notificationRepository: NotificationLogRepository
) : ViewModel() {

    /** Null until the preference is read, so neither onboarding nor the scaffold flashes first. */
    val onboardingCompleted: StateFlow<Boolean?> = preferences.onboardingCompleted
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** "system", "light" or "dark". */
    val darkMode: StateFlow<String> = preferences.darkMode
        .stateIn(viewModelScope, SharingStarted.Eagerly, "system")
}
