/*
 * Shows one onboarding page at a time from the fixed pages list, each an emoji with a title and a
 * body string resource, and moves forward on Continue. The page index is screen state only.
 * Finishing is handed to OnboardingViewModel.complete, either by Skip on an earlier page or by the
 * last page's main button, and nothing here leaves the screen itself.
 */
package com.obvevio.bajeti.presentation.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.obvevio.bajeti.R

/** Welcome, privacy and reminders pages; the last page's button or "skip" completes onboarding. */
private val pages = listOf(
    Triple("👋", R.string.onboarding_welcome_title, R.string.onboarding_welcome_body),
    Triple("🔒", R.string.onboarding_privacy_title, R.string.onboarding_privacy_body),
    Triple("⏰", R.string.onboarding_reminders_title, R.string.onboarding_reminders_body),
)

@Composable
fun OnboardingScreen(viewModel: OnboardingViewModel = hiltViewModel()) {
    // rememberSaveable keeps the index across rotation and process recreation; it starts at 0, the
    // welcome page.
    var page by rememberSaveable { mutableIntStateOf(0) }
    // The index stays in range because it is only raised while the page is not the last: with
    // three pages it goes 0, 1, 2 and stops.
    val (emoji, title, body) = pages[page]
    val isLast = page == pages.lastIndex

    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        Column(
            modifier = Modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // This and the second weighted spacer split the spare height evenly, centring the
            // texts and pushing the buttons to the bottom.
            Spacer(Modifier.weight(1f))
            Text(emoji, style = MaterialTheme.typography.displayLarge)
            Text(stringResource(title), style = MaterialTheme.typography.headlineSmall, textAlign = TextAlign.Center)
            Text(stringResource(body), style = MaterialTheme.typography.bodyLarge, textAlign = TextAlign.Center)
            Spacer(Modifier.weight(1f))
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                if (!isLast) {
                    TextButton(onClick = viewModel::complete) { Text(stringResource(R.string.skip)) }
                } else {
                    // An empty first child keeps SpaceBetween placing the main button at the right
                    // end; a lone child would sit at the start.
                    Spacer(Modifier)
                }
                Button(onClick = { if (isLast) viewModel.complete() else page++ }) {
                    Text(stringResource(if (isLast) R.string.onboarding_start else R.string.continue_action))
                }
            }
        }
    }
}
