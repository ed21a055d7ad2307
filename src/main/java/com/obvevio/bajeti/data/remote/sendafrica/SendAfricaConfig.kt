/*
 * Keeps the SMS credentials, sender ID and notification switch in an encrypted preferences file.
 * Getters treat a blank stored value as unset, so save can write an empty sender that reads back
 * as null. Saving stores trimmed values and also switches notifications on, while setEnabled
 * changes only the switch and clear wipes everything.
 */
package com.obvevio.bajeti.data.remote.sendafrica

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Stores the user's SendAfrica settings (API key, recipient phone,
 * optional sender ID) and the SMS-notifications opt-in, in
 * EncryptedSharedPreferences — the API key never sits on disk in plaintext.
 */
@Singleton
class SendAfricaConfig @Inject constructor(
    @ApplicationContext context: Context
) {
    /**
     * Built on each construction; the builder gets the keystore key or creates it on first use.
     */
    private val masterKey = MasterKey.Builder(context)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .build()

    /**
     * Keys use deterministic SIV so the same name always finds its entry; values use GCM.
     */
    private val prefs: SharedPreferences = EncryptedSharedPreferences.create(
        context,
        "sendafrica_secure",
        masterKey,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    /**
     * A saved empty or blank string reads as null here, just as if nothing were stored.
     */
    fun getApiKey(): String? = prefs.getString(KEY_API, null)?.takeIf { it.isNotBlank() }
    fun getPhone(): String? = prefs.getString(KEY_PHONE, null)?.takeIf { it.isNotBlank() }

    /** Optional `from` sender ID; null when unset or blank. */
    fun getSenderId(): String? = prefs.getString(KEY_SENDER, null)?.takeIf { it.isNotBlank() }

    fun isEnabled(): Boolean = prefs.getBoolean(KEY_ENABLED, false)
    /**
     * The sender ID and the enabled flag are not needed to count as configured.
     */
    fun isConfigured(): Boolean = getApiKey() != null && getPhone() != null

    /**
     * Saving always turns notifications on, whatever setEnabled last set.
     */
    fun save(apiKey: String, phone: String, senderId: String?) {
        prefs.edit()
            .putString(KEY_API, apiKey.trim())
            .putString(KEY_PHONE, phone.trim())
            .putString(KEY_SENDER, senderId?.trim().orEmpty())
            .putBoolean(KEY_ENABLED, true)
            .apply()
    }

    /**
     * Leaves the stored credentials untouched.
     */
    fun setEnabled(enabled: Boolean) =
        prefs.edit().putBoolean(KEY_ENABLED, enabled).apply()

    /**
     * Also removes the enabled flag, so isEnabled returns false afterwards.
     */
    fun clear() = prefs.edit().clear().apply()

    companion object {
        const val DEFAULT_SENDER = "Bajeti"
        const val SIGNUP_URL = "https://sendafrica.online"

        // These names identify stored entries; changing one leaves earlier saved values unreadable
        // by these getters.
        private const val KEY_API = "api_key"
        private const val KEY_PHONE = "phone"
        private const val KEY_SENDER = "sender_id"
        private const val KEY_ENABLED = "enabled"
    }
}
