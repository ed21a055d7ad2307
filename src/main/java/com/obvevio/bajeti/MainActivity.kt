/*
 * Hosts the whole Compose UI and turns launch intents into two pieces of Compose state. readIntent
 * runs in onCreate and again in onNewIntent, setting targetDestination and smsToReview. Because
 * both are mutableStateOf, a new intent recomposes the content. RootViewModel supplies whether
 * onboarding is done and the dark-mode choice. Once onboarding is done, the scaffold gets the
 * pending route and clears it after handling it, and a pending SMS is shown in a review sheet over
 * the scaffold.
 */
package com.obvevio.bajeti

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obvevio.bajeti.data.sms.SmsReviewExtras
import com.obvevio.bajeti.domain.model.ParsedSmsTransaction
import com.obvevio.bajeti.presentation.common.theme.BajetiTheme
import com.obvevio.bajeti.presentation.navigation.MainScaffold
import com.obvevio.bajeti.presentation.navigation.RootViewModel
import com.obvevio.bajeti.presentation.onboarding.OnboardingScreen
import com.obvevio.bajeti.presentation.smsreview.SmsReviewSheet
import dagger.hilt.android.AndroidEntryPoint

/**
 * The one activity. It shows onboarding until it is completed, then the main scaffold, under the
 * saved dark mode. A notification's "target_destination" extra opens that route, and a
 * REVIEW_SMS intent carries a detected SMS transaction to review.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    /**
     * Compose state, so a change made in onNewIntent, outside composition, reaches MainScaffold.
     */
    private var targetDestination by mutableStateOf<String?>(null)
    private var smsToReview by mutableStateOf<ParsedSmsTransaction?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readIntent(intent)
        setContent {
            val rootViewModel: RootViewModel = hiltViewModel()
            val onboardingCompleted by rootViewModel.onboardingCompleted.collectAsStateWithLifecycle()
            val darkMode by rootViewModel.darkMode.collectAsStateWithLifecycle()
            // Any saved value other than "light" or "dark", including a missing one, follows the
            // system setting.
            val darkTheme = when (darkMode) {
                "light" -> false
                "dark" -> true
                else -> isSystemInDarkTheme()
            }
            BajetiTheme(darkTheme = darkTheme) {
                when (onboardingCompleted) {
                    true -> {
                        // onTargetHandled clears both the state and the intent's extra, so a later
                        // onCreate that reads the same intent does not open the route again.
                        MainScaffold(
                            initialTargetDestination = targetDestination,
                            onTargetHandled = {
                                targetDestination = null
                                intent.removeExtra(EXTRA_TARGET_DESTINATION)
                            }
                        )
                        // A new SMS to review starts a fresh form.
                        smsToReview?.let { sms ->
                            key(sms) {
                                // Closing the sheet sets smsToReview to null, which takes the
                                // sheet out of composition. It also clears the stored intent's
                                // action.
                                SmsReviewSheet(sms, onDone = {
                                    smsToReview = null
                                    intent.action = null
                                })
                            }
                        }
                    }
                    false -> OnboardingScreen()
                    // Nothing is shown until the preference is read.
                    null -> Unit
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent comes first, so the intent that the content's callbacks later edit is the new
        // one.
        setIntent(intent)
        readIntent(intent)
    }

    private fun readIntent(intent: Intent?) {
        // An intent without the extra, or a null intent, gives null, which clears any earlier
        // destination.
        targetDestination = intent?.getStringExtra(EXTRA_TARGET_DESTINATION)
        smsToReview = SmsReviewExtras.fromIntent(intent)
    }

    private companion object {
        const val EXTRA_TARGET_DESTINATION = "target_destination"
    }
}
