package com.obvevio.bajeti.domain.util

import com.obvevio.bajeti.domain.model.DateRange
import java.time.Instant

/**
 * All "current time" logic lives behind this interface so callers depend on
 * the abstraction, not on the real system clock.
 */
interface DateProvider {
    fun currentMonthId(): String
    fun currentWeekRange(): DateRange
    /**
     * Built from currentMonthId, so the month id and the month range agree unless an
     * implementation overrides this.
     */
    fun currentMonthRange(): DateRange = monthRange(currentMonthId())
    /**
     * With no argument, gives the range of the day containing now().
     */
    fun dayRange(instant: Instant = now()): DateRange

    /** Human-readable month label for the given month id. */
    fun monthLabel(monthId: String): String

    /** Compact month label for the given month id. */
    fun shortMonthLabel(monthId: String): String

    /** Human-readable label for the day containing [instant]. */
    fun dayLabel(instant: Instant): String

    fun now(): Instant
    fun shiftMonth(monthId: String, delta: Int): String
    fun monthRange(monthId: String): DateRange

    /** True if today is the last calendar day of the current month. */
    fun isLastDayOfMonth(): Boolean
}
