/*
 * Connects stored SMS alert settings with an SMS gateway client. The settings calls pass straight
 * to the config object. sendAlert reads the saved key and phone before sending, while sendTest
 * sends with caller-supplied credentials without saving them.
 */
package com.obvevio.bajeti.data.repository

import com.obvevio.bajeti.data.remote.sendafrica.SendAfricaApiClient
import com.obvevio.bajeti.data.remote.sendafrica.SendAfricaConfig
import com.obvevio.bajeti.domain.repository.SmsAlertRepository
import javax.inject.Inject

class SmsAlertRepositoryImpl @Inject constructor(
    private val config: SendAfricaConfig,
    private val client: SendAfricaApiClient
) : SmsAlertRepository {

    override fun isConfigured(): Boolean = config.isConfigured()
    /**
     * Enabled needs both the toggle and a complete configuration, so the toggle alone is not
     * enough.
     */
    override fun isEnabled(): Boolean = config.isEnabled() && config.isConfigured()
    override fun getPhone(): String = config.getPhone().orEmpty()

    override suspend fun sendAlert(text: String) {
        // Each early return is silent, so a disabled or partly configured setup sends nothing and
        // the caller gets no signal.
        if (!isEnabled()) return
        val apiKey = config.getApiKey() ?: return
        val phone = config.getPhone() ?: return
        // Alerts are best-effort; any failure is ignored.
        runCatching {
            client.sendSms(
                apiKey = apiKey,
                to = phone,
                message = text,
                from = config.getSenderId() ?: SendAfricaConfig.DEFAULT_SENDER
            )
        }
    }

    /**
     * Unlike sendAlert, this returns the client's Result so the caller can tell whether the test
     * message went out.
     */
    override suspend fun sendTest(apiKey: String, phone: String, senderId: String?): Result<Unit> {
        return client.sendSms(
            apiKey = apiKey,
            to = phone,
            message = "Bajeti: Huu ni ujumbe wa jaribu. Arifa za SMS zimewashwa ✅",
            from = senderId?.ifBlank { SendAfricaConfig.DEFAULT_SENDER } ?: SendAfricaConfig.DEFAULT_SENDER
        )
    }

    override fun save(apiKey: String, phone: String, senderId: String?) {
        config.save(apiKey, phone, senderId)
    }

    override fun setEnabled(enabled: Boolean) {
        config.setEnabled(enabled)
    }

    override fun clear() {
        config.clear()
    }
}
