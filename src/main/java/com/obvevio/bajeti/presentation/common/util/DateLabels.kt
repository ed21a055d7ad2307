/*
 * Turns Instants into localized labels by converting them to the device's default time zone. Month
 * names are indexed from R.array.month_names. formatRelativeTime falls back to the absolute
 * day-month-year form after a week.
 */
package com.obvevio.bajeti.presentation.common.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import com.obvevio.bajeti.R
import java.time.Duration
import java.time.Instant
import java.time.ZoneId

@Composable
fun Instant.formatDayMonthYear(): String {
    val months = stringArrayResource(R.array.month_names)
    val date = atZone(ZoneId.systemDefault()).toLocalDate()
    // monthValue runs 1 to 12, so the array needs twelve names in January-first order. For
    // example, a monthValue of 3 reads index 2.
    return "${date.dayOfMonth} ${months[date.monthValue - 1]} ${date.year}"
}

// "{Month} {Year}" label, month names from R.array.month_names.
@Composable
fun Instant.formatMonthYear(): String {
    val months = stringArrayResource(R.array.month_names)
    val date = atZone(ZoneId.systemDefault()).toLocalDate()
    return "${months[date.monthValue - 1]} ${date.year}"
}

// Relative label (just now / minutes / hours / days ago) for anything within the last week,
// a full absolute date otherwise.
@Composable
fun Instant.formatRelativeTime(): String {
    // toMinutes truncates, and an instant in the future gives a negative count, which lands in the
    // "just now" branch.
    val minutes = Duration.between(this, Instant.now()).toMinutes()
    return when {
        minutes < 1 -> stringResource(R.string.time_just_now)
        minutes < 60 -> stringResource(R.string.time_minutes_ago, minutes)
        // Integer division floors the count, so 150 minutes gives 150/60 = 2 hours ago.
        minutes < 60 * 24 -> stringResource(R.string.time_hours_ago, minutes / 60)
        minutes < 60 * 24 * 7 -> stringResource(R.string.time_days_ago, minutes / (60 * 24))
        else -> formatDayMonthYear()
    }
}
