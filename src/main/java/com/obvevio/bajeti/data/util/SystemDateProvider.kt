/*
 * Turns the device clock and default timezone into month ids of the form "yyyy-MM", inclusive
 * instant ranges for a month, a day or the trailing seven days, and display labels. Every method
 * that takes a month id parses it with the same formatter, so ids must match that pattern or
 * parsing throws. Labels index the month-name array by month value minus one, which assumes twelve
 * names in calendar order.
 */
package com.obvevio.bajeti.data.util

import android.content.Context
import com.obvevio.bajeti.R
import com.obvevio.bajeti.domain.model.DateRange
import com.obvevio.bajeti.domain.util.DateProvider
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import javax.inject.Singleton

/**
 * [DateProvider] backed by the device's default timezone. Handles "today", current month, and
 * the last-day-of-month check. Month names and day labels come from the app's string resources.
 */
@Singleton
class SystemDateProvider @Inject constructor(
    @ApplicationContext private val context: Context,
) : DateProvider {

    /**
     * Read on each access rather than cached, so a device timezone change applies from the next
     * call.
     */
    private val zone: ZoneId get() = ZoneId.systemDefault()

    private val monthIdFormat = DateTimeFormatter.ofPattern("yyyy-MM")

    override fun now(): Instant = Instant.now()

    override fun currentMonthId(): String = YearMonth.now(zone).format(monthIdFormat)

    override fun monthRange(monthId: String): DateRange {
        val ym = YearMonth.parse(monthId, monthIdFormat)
        val start = ym.atDay(1).atStartOfDay(zone).toInstant()
        // The end is the last millisecond of the final day, e.g. "2024-02" ends at 23:59:59.999 on
        // the 29th, so ranges are inclusive at both ends.
        val end = ym.atEndOfMonth().atTime(23, 59, 59, 999_000_000).atZone(zone).toInstant()
        return DateRange(start, end)
    }

    override fun dayRange(instant: Instant): DateRange {
        val date = instant.atZone(zone).toLocalDate()
        val start = date.atStartOfDay(zone).toInstant()
        val end = date.atTime(23, 59, 59, 999_000_000).atZone(zone).toInstant()
        return DateRange(start, end)
    }

    /** Month name from [R.array.month_names] followed by the year. */
    override fun monthLabel(monthId: String): String {
        val ym = YearMonth.parse(monthId, monthIdFormat)
        return "${months()[ym.monthValue - 1]} ${ym.year}"
    }

    override fun dayLabel(instant: Instant): String {
        val date = instant.atZone(zone).toLocalDate()
        val today = LocalDate.now(zone)
        // Dates older than yesterday fall through to day-and-month text with no year.
        return when (date) {
            today -> context.getString(R.string.today)
            today.minusDays(1) -> context.getString(R.string.yesterday)
            else -> "${date.dayOfMonth} ${months()[date.monthValue - 1]}"
        }
    }

    /**
     * Negative deltas move backward across years, e.g. "2024-01" with -1 gives "2023-12".
     */
    override fun shiftMonth(monthId: String, delta: Int): String =
        YearMonth.parse(monthId, monthIdFormat).plusMonths(delta.toLong()).format(monthIdFormat)

    override fun isLastDayOfMonth(): Boolean {
        val today = LocalDate.now(zone)
        return today.dayOfMonth == today.lengthOfMonth()
    }

    override fun currentWeekRange(): DateRange {
        val today = LocalDate.now(zone)
        // Seven calendar days ending today, not a Monday-based week: today minus six at midnight
        // through today's last millisecond.
        val start = today.minusDays(6).atStartOfDay(zone).toInstant()
        val end = today.atTime(23, 59, 59, 999_000_000).atZone(zone).toInstant()
        return DateRange(start, end)
    }

    override fun shortMonthLabel(monthId: String): String {
        val ym = YearMonth.parse(monthId, monthIdFormat)
        return months()[ym.monthValue - 1]
    }

    /**
     * Read from resources on each call rather than cached.
     */
    private fun months(): List<String> = context.resources.getStringArray(R.array.month_names).toList()
}
