/*
 * Five selectable time ranges; InsightsState starts with selectedFilter set to MONTH.
 */
package com.obvevio.bajeti.presentation.insights

enum class InsightsFilter { DAY, WEEK, MONTH, THREE_MONTHS, SIX_MONTHS }
