/*
 * Collects one month's income, spending, budget, savings and debt totals plus recent transactions,
 * and builds a compact JSON string with Swahili keys from them for an assistant prompt.
 */
package com.obvevio.bajeti.domain.model

data class AssistantMonthlySummary(
    val month: String,
    val totalIncome: Long,
    val totalExpense: Long,
    val byCategory: Map<String, Long>,
    // kategoria name -> jumla
    val budgetTotal: Long,
    val budgetSpent: Long,
    val savingsSaved: Long,
    val savingsTarget: Long,
    val savingsGoalCount: Int,
    val debtOwedByMe: Long,
    val debtOwedToMe: Long,
    val recentTransactions: List<RecentTransactionSummary> = emptyList()
) {
    val balance: Long get() = totalIncome - totalExpense

    /**
     * Backslashes are doubled before quotes are escaped, so the backslash added in front of a
     * quote is not itself doubled.
     */
    private fun String.escapeJson(): String {
        return this.replace("\\", "\\\\").replace("\"", "\\\"")
    }

    fun toPromptJson(): String {
        // Each entry becomes a JSON member, e.g. Chakula with 5000 gives "Chakula":5000; an empty
        // map yields an empty object.
        val catsJson = byCategory.entries.joinToString(",") { (k, v) -> "\"${k.escapeJson()}\":$v" }
        val transactionsJson = recentTransactions.joinToString(",") {
            "{\"kundi\":\"${it.category.escapeJson()}\",\"kiasi\":${it.amount},\"ni_matumizi\":${it.isExpense},\"siku_zilizopita\":${it.daysAgo}}"
        }
        return """{"mwezi":"$month","mapato":$totalIncome,"matumizi":$totalExpense,"salio":$balance,""" +
            """"matumizi_kwa_kundi":{$catsJson},"bajeti_jumla":$budgetTotal,"bajeti_iliyotumika":$budgetSpent,""" +
            """"akiba_iliyowekwa":$savingsSaved,"akiba_lengo":$savingsTarget,"malengo_idadi":$savingsGoalCount,""" +
            """"madeni_ninayodaiwa":$debtOwedByMe,"madeni_ninayodai":$debtOwedToMe,""" +
            """"miamala_ya_hivi_karibuni":[$transactionsJson]}"""
    }
}
