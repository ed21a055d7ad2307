/*
 * Records that onboarding is done by writing a flag to UserPreferencesRepository.
 */
package com.obvevio.bajeti.presentation.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvevio.bajeti.data.preferences.UserPreferencesRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class OnboardingViewModel @Inject constructor(
    private val preferences: UserPreferencesRepository
) : ViewModel() {

    /** Marks onboarding done; RootViewModel then shows the scaffold, now and on later starts. */
    fun complete() {
        // The write runs in viewModelScope, so it is cancelled if the view model is cleared first.
        viewModelScope.launch { preferences.setOnboardingCompleted(true) }
    }
}
