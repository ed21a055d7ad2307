/*
 * Builds the contents of the app's navigation drawer as a column of entries. Each route entry
 * closes the drawer in a coroutine and navigates the shared NavHostController to a fixed route
 * string. The savings and debt entries appear only while their State flags are true. A share entry
 * opens the system chooser, and a language entry calls the view model without closing the drawer.
 * A weighted spacer pins the footer text to the bottom.
 */
package com.obvevio.bajeti.presentation.navigation

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.MailOutline
import androidx.compose.material.icons.filled.RequestPage
import androidx.compose.material.icons.filled.Savings
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Translate
import androidx.compose.material3.DrawerState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.obvevio.bajeti.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Declared as a ColumnScope extension so that Modifier.weight and align are available, which means
 * callers must invoke it inside a Column. The state parameters are read during composition, so a
 * change in any of them recomposes the drawer.
 */
@Composable
internal fun ColumnScope.MainDrawerSheetContent(
    currentRoute: String?,
    scope: CoroutineScope,
    drawerState: DrawerState,
    navController: NavHostController,
    context: Context,
    viewModel: MainViewModel,
    savingsEnabled: State<Boolean>,
    debtEnabled: State<Boolean>,
    language: State<String>,
) {
    Spacer(modifier = Modifier.height(12.dp))
    Text(
        text = stringResource(R.string.drawer_app_title),
        modifier = Modifier.padding(16.dp),
        color = MaterialTheme.colorScheme.primary,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.headlineSmall
    )

    // Label and icon slots are plain lambdas rebuilt on every recomposition, and the icons pass a
    // null contentDescription, so only the label text describes each entry.
    val homeLabel: @Composable () -> Unit = { Text(text = stringResource(R.string.nav_home)) }
    val homeIcon: @Composable () -> Unit = { Icon(Icons.Default.Home, contentDescription = null) }
    // Remembering the handler keyed on scope, drawerState and navController keeps the same lambda
    // instance across recompositions until one of those objects changes.
    val onHomeClick = remember(scope, drawerState, navController) {
        {
            // launch does not suspend the caller, so the navigate call below runs right away while
            // the drawer is still animating shut.
            scope.launch {
                drawerState.close()
            }
            navController.navigate("home")
        }
    }
    // Only this entry compares currentRoute for its selected state; every other entry passes a
    // constant false.
    NavigationDrawerItem(
        label = homeLabel,
        selected = currentRoute == "home",
        onClick = onHomeClick,
        icon = homeIcon
    )

    val categoriesLabel: @Composable () -> Unit = { Text(text = stringResource(R.string.categories_title)) }
    val categoriesIcon: @Composable () -> Unit = { Icon(Icons.Default.Category, contentDescription = null) }
    // Same close-then-navigate pattern as the home entry, targeting the "categories" route.
    val onCategoriesClick = remember(scope, drawerState, navController) {
        {
            scope.launch {
                drawerState.close()
            }
            navController.navigate("categories")
        }
    }
    NavigationDrawerItem(
        label = categoriesLabel,
        selected = false,
        onClick = onCategoriesClick,
        icon = categoriesIcon
    )

    val walletsLabel: @Composable () -> Unit = { Text(text = stringResource(R.string.wallets_title)) }
    val walletsIcon: @Composable () -> Unit = { Icon(Icons.Default.AccountBalanceWallet, contentDescription = null) }
    val onWalletsClick = remember(scope, drawerState, navController) {
        {
            scope.launch {
                drawerState.close()
            }
            navController.navigate("wallets")
        }
    }
    NavigationDrawerItem(
        label = walletsLabel,
        selected = false,
        onClick = onWalletsClick,
        icon = walletsIcon
    )

    // Reading savingsEnabled.value during composition subscribes to it. When the flag turns false,
    // this branch and the handler remembered inside it leave the composition.
    if (savingsEnabled.value) {
        val savingsLabel: @Composable () -> Unit = { Text(text = stringResource(R.string.savings_title)) }
        val savingsIcon: @Composable () -> Unit = { Icon(Icons.Default.Savings, contentDescription = null) }
        val onSavingsClick = remember(scope, drawerState, navController) {
            {
                scope.launch {
                    drawerState.close()
                }
                navController.navigate("savings")
            }
        }
        NavigationDrawerItem(
            label = savingsLabel,
            selected = false,
            onClick = onSavingsClick,
            icon = savingsIcon
        )
    }

    // Same gating as the savings entry, driven by debtEnabled and the "debt" route.
    if (debtEnabled.value) {
        val debtLabel: @Composable () -> Unit = { Text(text = stringResource(R.string.debt_title)) }
        val debtIcon: @Composable () -> Unit = { Icon(Icons.Default.RequestPage, contentDescription = null) }
        val onDebtClick = remember(scope, drawerState, navController) {
            {
                scope.launch {
                    drawerState.close()
                }
                navController.navigate("debt")
            }
        }
        NavigationDrawerItem(
            label = debtLabel,
            selected = false,
            onClick = onDebtClick,
            icon = debtIcon
        )
    }

    val contactLabel: @Composable () -> Unit = { Text(text = stringResource(R.string.nav_contact)) }
    val contactIcon: @Composable () -> Unit = { Icon(Icons.Default.MailOutline, contentDescription = null) }
    val onContactClick = remember(scope, drawerState, navController) {
        {
            scope.launch {
                drawerState.close()
            }
            navController.navigate("contact")
        }
    }
    NavigationDrawerItem(
        label = contactLabel,
        selected = false,
        onClick = onContactClick,
        icon = contactIcon
    )

    val shareLabel: @Composable () -> Unit = { Text(text = stringResource(R.string.settings_share)) }
    val shareIcon: @Composable () -> Unit = { Icon(Icons.Default.Share, contentDescription = null) }
    // Keyed on context rather than navController because this entry builds an Intent and never
    // navigates.
    val onShareClick = remember(scope, drawerState, context) {
        {
            // Unlike the route entries, the intent work sits inside the coroutine after close(),
            // so the chooser starts only once close() has returned.
            scope.launch {
                drawerState.close()
                // The store link is derived from context.packageName and appended to the fixed
                // share message after a blank line.
                val marketUrl = "https://play.google.com/store/apps/details?id=${context.packageName}"
                val shareText = "Check it out! Bajeti – simple, private budgeting app.\n\n$marketUrl"
                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, shareText)
                    type = "text/plain"
                }
                // createChooser wraps the ACTION_SEND text/plain intent, so the user picks the
                // target app. The settings_share string serves as the chooser title.
                val shareIntent = Intent.createChooser(sendIntent, context.getString(R.string.settings_share))
                context.startActivity(shareIntent)
            }
            // Without this, the lambda's last expression would be the Job from launch. The
            // explicit Unit makes the lambda type () -> Unit, which matches onClick.
            Unit
        }
    }
    NavigationDrawerItem(
        label = shareLabel,
        selected = false,
        onClick = onShareClick,
        icon = shareIcon
    )

    // Spacers on both sides of the divider separate the navigation entries from the settings-style
    // entries below.
    Spacer(modifier = Modifier.height(8.dp))
    HorizontalDivider(
        modifier = Modifier.padding(horizontal = 16.dp),
        color = MaterialTheme.colorScheme.outlineVariant
    )
    Spacer(modifier = Modifier.height(8.dp))

    val languageIcon: @Composable () -> Unit = { Icon(Icons.Default.Translate, contentDescription = null) }
    // No drawer close and no navigation here, so the drawer stays open after the tap. The visible
    // result comes only through the language State read in the label.
    val onLanguageClick = remember(viewModel) {
        {
            viewModel.toggleLanguage()
        }
    }
    // The label is rebuilt from language.value on each recomposition. It shows the
    // settings_language text followed by the current value in parentheses.
    NavigationDrawerItem(
        label = { Text(text = "${stringResource(R.string.settings_language)} (${language.value})") },
        selected = false,
        onClick = onLanguageClick,
        icon = languageIcon
    )

    // weight(1f) takes all remaining vertical space in the parent Column, pushing the credit text
    // to the bottom. This works only when the Column has a bounded height.
    Spacer(modifier = Modifier.weight(1f))
    Text(
        text = stringResource(R.string.settings_made_by),
        modifier = Modifier
            .padding(16.dp)
            .align(Alignment.CenterHorizontally),
        color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f),
        style = MaterialTheme.typography.labelMedium
    )
}
