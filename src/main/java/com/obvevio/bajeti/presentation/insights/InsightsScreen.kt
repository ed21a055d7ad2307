/*
 * Renders the insights screen from InsightsViewModel state. A row of range filter chips comes
 * first, then either an empty state or, once loading ends, cards for the spending pie, six-month
 * income and expense bars, an optional tip and the AI insight. Chip taps and the analyse button go
 * straight back to the view model, which publishes new state that the screen collects again.
 * Export runs outside that flow: the system document picker returns a URI, and a coroutine in the
 * composition scope hands it to showExportResult with the pre-resolved messages and the snackbar
 * host. All cards share one rounded, flat container, so shape and spacing stay uniform.
 */
package com.obvevio.bajeti.presentation.insights

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FileDownload
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obvevio.bajeti.R
import com.obvevio.bajeti.presentation.common.components.BajetiTopBar
import com.obvevio.bajeti.presentation.common.components.EmptyState
import com.obvevio.bajeti.presentation.common.components.NotificationSheet
import com.obvevio.bajeti.presentation.common.theme.BajetiAmber
import com.obvevio.bajeti.presentation.common.theme.BajetiGreen
import com.obvevio.bajeti.presentation.common.theme.BajetiGreenLight
import com.obvevio.bajeti.presentation.common.theme.BajetiRed
import com.obvevio.bajeti.presentation.common.theme.BajetiTextSecondary
import com.obvevio.bajeti.presentation.common.util.formatMoney
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/** Filter chips in InsightsFilter order, each with its label. */
private val filterLabels = listOf(
    InsightsFilter.DAY to R.string.filter_day,
    InsightsFilter.WEEK to R.string.filter_week,
    InsightsFilter.MONTH to R.string.filter_month,
    InsightsFilter.THREE_MONTHS to R.string.filter_3_months,
    InsightsFilter.SIX_MONTHS to R.string.filter_6_months,
)

/** Slice colours for categories saved without a colour, taken in turn. */
private val fallbackSliceColors = listOf(BajetiGreen, BajetiAmber, BajetiRed, BajetiGreenLight, BajetiTextSecondary)

/**
 * Spending for the chosen range as a pie, income and expense of the last six months as bars, the
 * tip and the AI insight. The top bar's export action saves every transaction as CSV to a
 * document the user picks.
 */
@Composable
fun InsightsScreen(
    onOpenDrawer: () -> Unit,
    unreadCount: Int,
    viewModel: InsightsViewModel = hiltViewModel()
) {
    // Collection pauses while the screen's lifecycle is below STARTED and resumes with the latest
    // state.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    // The scope lives as long as this composition, so an export coroutine still running when the
    // screen leaves is cancelled along with it.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Opened by the top bar's notification action and cleared only by the sheet's dismiss
    // callback.
    var showNotificationCenter by remember { mutableStateOf(false) }
    // Resolved here because stringResource cannot be called inside the export coroutine.
    val exportSuccess = stringResource(R.string.export_success)
    val exportError = stringResource(R.string.export_error)
    // The picker is launched with a suggested name of bajeti_transactions_ followed by the current
    // epoch milliseconds, so each export suggests a distinct file.
    val exportLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("text/csv")) { uri ->
        // A cancelled picker gives null and nothing is written.
        uri?.let { scope.launch { showExportResult(snackbarHostState, exportSuccess, exportError, viewModel, context, it) } }
    }

    Scaffold(
        topBar = {
            BajetiTopBar(
                title = stringResource(R.string.insights_title),
                onMenuClick = onOpenDrawer,
                onNotificationClick = { showNotificationCenter = true },
                unreadCount = unreadCount,
                showNotifications = true,
                actions = {
                    IconButton(onClick = { exportLauncher.launch("bajeti_transactions_${System.currentTimeMillis()}.csv") }) {
                        Icon(Icons.Filled.FileDownload, contentDescription = stringResource(R.string.export_csv))
                    }
                }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = MaterialTheme.colorScheme.background
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // selectFilter is passed by reference, and the chips keep no selection state of their
            // own.
            item { FilterChips(state.selectedFilter, viewModel::selectFilter) }
            // isEmpty is tested before isLoading, so the empty state can show during loading. When
            // data exists but is still loading, only the chips show.
            if (state.isEmpty) {
                item {
                    EmptyState(
                        icon = "📈",
                        title = stringResource(R.string.insights_empty_title),
                        subtitle = stringResource(R.string.insights_empty_subtitle)
                    )
                }
            } else if (!state.isLoading) {
                item { PieCard(state) }
                item { MonthBarsCard(state.months) }
                // The tip card is added only while a tip exists.
                state.tip?.let { tip ->
                    item {
                        InsightsCard {
                            Text(stringResource(R.string.insights_today_tip), style = MaterialTheme.typography.titleMedium)
                            Text(tip, style = MaterialTheme.typography.bodyMedium)
                        }
                    }
                }
                item { AiInsightCard(state, viewModel::generateAiInsight) }
            }
        }
    }

    // onNavigate is empty, so choosing a notification's target opens nothing from this screen.
    if (showNotificationCenter) {
        NotificationSheet({ showNotificationCenter = false }, onNavigate = {})
    }
}

/**
 * Shows one chip per filterLabels entry, checked when it equals the current filter. The row
 * scrolls sideways when the chips don't fit.
 */
@Composable
private fun FilterChips(selected: InsightsFilter, onSelect: (InsightsFilter) -> Unit) {
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        filterLabels.forEach { (filter, label) ->
            FilterChip(
                selected = filter == selected,
                onClick = { onSelect(filter) },
                label = { Text(stringResource(label)) }
            )
        }
    }
}

/**
 * Shared card frame with full width, 24dp corners, the surface colour and no elevation, stacking
 * its children 8dp apart.
 */
@Composable
private fun InsightsCard(content: @Composable () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(24.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) { content() }
    }
}

/** The ring of slices, each sweeping its fraction of the circle, with a legend row per slice. */
@Composable
private fun PieCard(state: InsightsState) {
    // Colours are worked out once, so the ring and the legend use the same colour for each index.
    // The fallback is picked by slice position, not by how many slices lacked a colour: the slice
    // at index 6 takes 6 % 5 = 1, BajetiAmber.
    val colors = state.pie.mapIndexed { i, slice ->
        slice.colorHex?.let { Color(android.graphics.Color.parseColor(it)) }
            ?: fallbackSliceColors[i % fallbackSliceColors.size]
    }
    InsightsCard {
        Text(stringResource(R.string.insights_usage_breakdown), style = MaterialTheme.typography.titleMedium)
        if (state.pie.isEmpty()) {
            Text(stringResource(R.string.insights_no_spending), color = MaterialTheme.colorScheme.onSurfaceVariant)
            // Leaves the card lambda early, so an empty breakdown shows only the title and the
            // no-spending text.
            return@InsightsCard
        }
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // The stroke is centred on the arc path. The circle is therefore shrunk by one stroke
            // width and offset by half of it, which keeps the ring inside the 160dp canvas.
            Canvas(modifier = Modifier.size(160.dp)) {
                val stroke = 32.dp.toPx()
                val diameter = size.minDimension - stroke
                // -90 degrees is twelve o'clock, angles run clockwise, and each arc starts where
                // the previous one ended. With fractions 0.5, 0.3 and 0.2, the arcs span -90 to
                // 90, 90 to 198 and 198 to 270. They close the ring only because the fractions add
                // up to 1.
                var start = -90f
                state.pie.forEachIndexed { i, slice ->
                    val sweep = slice.fraction * 360f
                    drawArc(
                        color = colors[i],
                        startAngle = start,
                        sweepAngle = sweep,
                        useCenter = false,
                        topLeft = Offset(stroke / 2, stroke / 2),
                        size = Size(diameter, diameter),
                        style = Stroke(width = stroke)
                    )
                    start += sweep
                }
            }
            // The centred Box places the total in the ring's hollow middle.
            Text(state.totalExpense.formatMoney(), style = MaterialTheme.typography.titleSmall)
        }
        state.pie.forEachIndexed { i, slice ->
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.size(10.dp).clip(CircleShape).background(colors[i]))
                Spacer(Modifier.width(8.dp))
                Text("${slice.icon} ${slice.label}", modifier = Modifier.weight(1f))
                // The share is rounded to a whole percent, so 0.125 becomes 13, and the legend's
                // percentages need not add up to 100.
                Text("${slice.amount.formatMoney()} · ${(slice.fraction * 100).roundToInt()}%")
            }
        }
    }
}

/**
 * One pair of bars per month, income then expense, scaled against the largest value of the six.
 * Each month reads out its label and both amounts.
 */
@Composable
private fun MonthBarsCard(months: List<MonthBars>) {
    // The scale is the largest single income or expense across the months. Coercing to 1 avoids
    // dividing by zero when every value is zero, and an empty list also gives 1. With a maximum of
    // 50,000, an income of 25,000 becomes 0.5, which is a 60dp bar.
    val max = months.maxOfOrNull { maxOf(it.income, it.expense) }?.coerceAtLeast(1L) ?: 1L
    val incomeLabel = stringResource(R.string.insights_income)
    val expenseLabel = stringResource(R.string.insights_expense)
    InsightsCard {
        Text(stringResource(R.string.insights_last_six_months), style = MaterialTheme.typography.titleMedium)
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            months.forEach { month ->
                Column(
                    modifier = Modifier.semantics {
                        // Gives screen readers each month's label with both labelled amounts,
                        // which the bars alone don't convey.
                        contentDescription = "${month.label}: $incomeLabel ${month.income.formatMoney()}, " +
                            "$expenseLabel ${month.expense.formatMoney()}"
                    },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A fixed 120dp row with bottom alignment makes both bars rise from a shared
                    // baseline, matching Bar's 120dp full height.
                    Row(modifier = Modifier.height(120.dp), verticalAlignment = Alignment.Bottom) {
                        Bar(month.income.toFloat() / max, BajetiGreen)
                        Spacer(Modifier.width(4.dp))
                        Bar(month.expense.toFloat() / max, BajetiRed)
                    }
                    Text(month.label, style = MaterialTheme.typography.labelSmall)
                }
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            Legend(BajetiGreen, incomeLabel)
            Legend(BajetiRed, expenseLabel)
        }
    }
}

@Composable
private fun Bar(fraction: Float, color: Color) {
    // Height is 120dp times the fraction clamped to 0..1. A negative value therefore draws
    // nothing, and no bar overflows the row. Only the top corners are rounded.
    Box(
        Modifier
            .width(10.dp)
            .height(120.dp * fraction.coerceIn(0f, 1f))
            .clip(RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp))
            .background(color)
    )
}

/**
 * Draws a dot and label in the bar colours, used twice below the bars.
 */
@Composable
private fun Legend(color: Color, label: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(10.dp).clip(CircleShape).background(color))
        Spacer(Modifier.width(4.dp))
        Text(label, style = MaterialTheme.typography.labelSmall)
    }
}

@Composable
private fun AiInsightCard(state: InsightsState, onAnalyze: () -> Unit) {
    InsightsCard {
        Text(stringResource(R.string.ai_insights_title), style = MaterialTheme.typography.titleMedium)
        // Until an insight exists, the prompt text shows and the button reads analyze now.
        // Afterwards it reads reanalyze.
        Text(state.aiInsight ?: stringResource(R.string.insights_ai_prompt), style = MaterialTheme.typography.bodyMedium)
        // While analysing, the spinner replaces the button, so no second request can start from
        // this card.
        if (state.isAnalyzing) {
            CircularProgressIndicator(modifier = Modifier.size(24.dp))
        } else {
            Button(onClick = onAnalyze) {
                Text(stringResource(if (state.aiInsight == null) R.string.insights_analyze_now else R.string.insights_reanalyze))
            }
        }
    }
}
