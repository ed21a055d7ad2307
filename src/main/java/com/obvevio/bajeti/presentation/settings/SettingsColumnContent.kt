package com.obvevio.bajeti.presentation.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CreditCard
import androidx.compose.material.icons.filled.Savings
import androidx.compose.material.icons.filled.Sms
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obvevio.bajeti.R

/**
 * Click lambdas read the State values when tapped, not at composition, so each row acts on the
 * current flag.
 */
private class SettingsColumnContent(
    private val showSendAfrica: MutableState<Boolean>,
    private val savingsEnabled: State<Boolean>,
    private val onSavingsClick: () -> Unit,
    private val viewModel: SettingsViewModel,
    private val debtEnabled: State<Boolean>,
    private val onDebtClick: () -> Unit,
    private val onAssistantClick: () -> Unit,
    private val sendAfricaConfigured: State<Boolean>,
    private val sendAfricaEnabled: State<Boolean>,
) {
    @Composable
    fun ColumnScope.content() {
        Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
            // SendAfricaSettingsDetail gets the same showSendAfrica state, so it sees the flag
            // this row sets.
            SettingItem(
                    imageVector = Icons.Default.Sms,
                    title = stringResource(R.string.settings_sendafrica),
                    subtitle = stringResource(R.string.settings_sendafrica_subtitle),
                    onClick = { showSendAfrica.value = true },
                    trailingContent = {
                        SendAfricaSettingsDetail(sendAfricaConfigured, showSendAfrica, viewModel, sendAfricaEnabled)
                    },
            )
            // All three dividers share this inset and 10% outline alpha; change them together to
            // keep rows even.
            HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 8.dp),
                    color = MaterialTheme.colorScheme.outline.copy(alpha = 0.1f),
            )
            // With the feature off, the first tap only enables it and a second tap opens savings;
            // debts work the same way.
            SettingItem(
                    imageVector = Icons.Default.Savings,
                    title = stringResource(R.string.settings_savings),
                    // Opens savings when enabled, otherwise turns the feature on
                    onClick = { if (savingsEnabled.value) onSavingsClick() else viewModel.setSavingsEnabled(true) },
                    trailingContent = { SavingsSettingsDetail(viewModel, savingsEnabled) }
            )
            HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 8.dp),
                    color = MaterialTheme.colorScheme.outline.copy(alpha = 0.1f),
            )
            SettingItem(
                    imageVector = Icons.Default.CreditCard,
                    title = stringResource(R.string.settings_debt),
                    // Opens debts when enabled, otherwise turns the feature on
                    onClick = { if (debtEnabled.value) onDebtClick() else viewModel.setDebtEnabled(true) },
                    trailingContent = { DebtSettingsDetail(viewModel, debtEnabled) },
            )
            HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 8.dp),
                    color = MaterialTheme.colorScheme.outline.copy(alpha = 0.1f),
            )
            // Uses a drawable resource rather than a vector icon and has no trailing content.
            SettingItem(
                    icon = R.drawable.ic_ngamia_ai,
                    title = stringResource(R.string.settings_assistant),
                    subtitle = stringResource(R.string.settings_assistant_subtitle),
                    onClick = onAssistantClick,
            )
        }
    }
}
