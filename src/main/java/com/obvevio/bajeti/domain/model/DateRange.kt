/*
 * Holds the two inclusive ends of a period as instants, with epoch-millisecond views of them, and
 * counts the calendar days left until the end.
 */
package com.obvevio.bajeti.domain.model

import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit

/**
 * A span of time whose both ends are inclusive; a day or month ends at 23:59:59.999.
 */
data class DateRange(val start: Instant, val end: Instant) {
    val startMillis: Long get() = start.toEpochMilli()
    val endMillis: Long get() = end.toEpochMilli()

    /**
     * Whole calendar days after the day of [now] up to the day of [end], in the device's zone; 0
     * on the last day and after it. On the 21st of a 30-day month this gives 9.
     */
    fun daysRemaining(now: Instant): Long {
        // The zone is read on every call, so a change to the device's zone changes the result.
        val zone = ZoneId.systemDefault()
        // Both ends become local dates in the same zone before counting, so the time of day plays
        // no part. When now is past the end, between is negative (three days late gives -3), and
        // the coercion turns that into 0.
        return ChronoUnit.DAYS.between(now.atZone(zone).toLocalDate(), end.atZone(zone).toLocalDate())
            .coerceAtLeast(0L)
    }
}
