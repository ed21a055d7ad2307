/*
 * Renders a month's income, expense, balance, budget use, top categories and optional advice into
 * an A4 PDF and writes it to the given content URI, returning whether that worked. A local line
 * helper owns the drawing cursor: each section calls it in order, it moves y down, and it opens a
 * new page when the bottom margin is reached. The last page is finished before writing, and the
 * document is closed even when writing fails.
 */
package com.obvevio.bajeti.presentation.assistant

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.net.Uri
import com.obvevio.bajeti.R
import com.obvevio.bajeti.domain.model.AssistantMonthlySummary
import com.obvevio.bajeti.presentation.common.util.formatMoney

fun writeSmartReportPdf(
    context: Context,
    uri: Uri,
    summary: AssistantMonthlySummary,
    advice: String?,
    monthLabel: String,
): Boolean {
    // Any exception, including a null output stream, becomes a false result.
    return runCatching {
        val doc = PdfDocument()
        // Page size is in PostScript points.
        val pageInfo = PdfDocument.PageInfo.Builder(595, 842, 1).create() // A4
        var page = doc.startPage(pageInfo)
        var c: Canvas = page.canvas

        val titlePaint = Paint().apply { textSize = 22f; isFakeBoldText = true }
        val h1Paint = Paint().apply { textSize = 15f; isFakeBoldText = true }
        val body = Paint().apply { textSize = 13f }

        var y = 60f
        val x = 40f

        // drawText places text on the baseline at y, then y advances by gap. A line that would fall
        // below the bottom margin starts a new page.
        fun line(text: String, paint: Paint, gap: Float = 22f) {
            // The check runs before drawing, so a line lands on a new page once y passes 802.
            if (y > pageInfo.pageHeight - 40f) {
                doc.finishPage(page)
                // New pages keep the first page's size and number on from the current one.
                page = doc.startPage(PdfDocument.PageInfo.Builder(pageInfo.pageWidth, pageInfo.pageHeight, page.info.pageNumber + 1).create())
                c = page.canvas
                y = 60f
            }
            c.drawText(text, x, y, paint)
            y += gap
        }

        line(context.getString(R.string.report_title, monthLabel), titlePaint, gap = 34f)
        line(context.getString(R.string.report_summary_heading), h1Paint)
        line(context.getString(R.string.report_income_label, formatMoney(summary.totalIncome)), body)
        line(context.getString(R.string.report_expense_label, formatMoney(summary.totalExpense)), body)
        line(context.getString(R.string.report_balance_label, formatMoney(summary.balance)), body)
        // The guard keeps the percentage from dividing by zero; for example, 450 spent of 600
        // gives 75.
        if (summary.budgetTotal > 0) {
            line(
                context.getString(
                    R.string.report_budget_label,
                    formatMoney(summary.budgetSpent), formatMoney(summary.budgetTotal),
                    (summary.budgetSpent * 100 / summary.budgetTotal).toInt(),
                ),
                body,
            )
        }

        y += 8f
        if (summary.byCategory.isNotEmpty()) {
            line(context.getString(R.string.report_by_category_heading), h1Paint)
            // Categories are sorted by amount, highest first, and only the top ten are drawn.
            summary.byCategory.entries.sortedByDescending { it.value }.take(10).forEach { (cat, amt) ->
                line("• $cat: ${formatMoney(amt)}", body, gap = 20f)
            }
            y += 8f
        }

        if (!advice.isNullOrBlank()) {
            line(context.getString(R.string.report_advice_heading), h1Paint)
            // drawText does not wrap, so the advice is split into lines of about 78 characters.
            advice.wrap(78).forEach { line(it, body, gap = 20f) }
        }

        doc.finishPage(page)
        try {
            context.contentResolver.openOutputStream(uri)?.use { doc.writeTo(it) }
                ?: error("null stream")
        } finally {
            doc.close()
        }
    }.isSuccess
}

/**
 * Greedy wrap on single spaces: a word moves to a new line when it and a joining space would pass
 * width, so width 10 and "aaaa bbbb cc" give "aaaa bbbb" and "cc". A word longer than width stays
 * whole on its own line.
 */
private fun String.wrap(width: Int): List<String> {
    val words = split(" ")
    val out = mutableListOf<String>()
    val sb = StringBuilder()
    for (w in words) {
        if (sb.isNotEmpty() && sb.length + w.length + 1 > width) {
            out += sb.toString(); sb.clear()
        }
        if (sb.isNotEmpty()) sb.append(" ")
        sb.append(w)
    }
    if (sb.isNotEmpty()) out += sb.toString()
    return out
}
