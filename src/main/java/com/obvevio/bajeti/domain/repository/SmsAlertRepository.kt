/*
 * Declares the SMS alert settings and sending contract; sendTest takes credentials directly and
 * returns a Result, while sendAlert takes only text and returns nothing.
 */
package com.obvevio.bajeti.domain.repository

interface SmsAlertRepository {

    fun isEnabled(): Boolean
    fun isConfigured(): Boolean
    fun getPhone(): String
    fun setEnabled(enabled: Boolean)
    fun save(apiKey: String, phone: String, senderId: String?)
    fun clear()
    suspend fun sendAlert(text: String)
    /** Sends a test message with the given credentials. */
    suspend fun sendTest(apiKey: String, phone: String, senderId: String?): Result<Unit>
}
