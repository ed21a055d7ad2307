/*
 * Keeps the OpenRouter API key and the chosen model id in an EncryptedSharedPreferences file named
 * "openrouter_secure", encrypted under a MasterKey. The getters treat a blank stored value as
 * unset, and the savers trim their input first. Writes use apply, so later reads through the same
 * prefs see them at once while the disk write finishes in the background.
 */
package com.obvevio.bajeti.data.remote.openrouter

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Stores the user's OpenRouter API key and chosen model in EncryptedSharedPreferences, as
 * SendAfricaConfig stores its settings.
 */
@Singleton
class OpenRouterConfig @Inject constructor(
    @ApplicationContext context: Context
) {
    /**
     * The master key uses the AES256_GCM scheme and is created or reused when the singleton is
     * built.
     */
    private val masterKey = MasterKey.Builder(context)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .build()

    /**
     * Preference names are encrypted with AES256_SIV, which is deterministic, so the same key name
     * is found again on each lookup. Values use AES256_GCM.
     */
    private val prefs: SharedPreferences = EncryptedSharedPreferences.create(
        context,
        "openrouter_secure",
        masterKey,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    /** Null when unset or blank. */
    fun getApiKey(): String? = prefs.getString(KEY_API, null)?.takeIf { it.isNotBlank() }

    /**
     * This goes through getApiKey, so a stored key that is blank also counts as absent.
     */
    fun hasApiKey(): Boolean = getApiKey() != null

    /**
     * The key is trimmed, so spaces or a newline pasted around it are dropped. A key made only of
     * whitespace is stored empty and reads back as null.
     */
    fun saveApiKey(key: String) = prefs.edit().putString(KEY_API, key.trim()).apply()

    fun clearApiKey() = prefs.edit().remove(KEY_API).apply()

    /** The saved OpenRouter model id, or [DEFAULT_MODEL] when none is saved. */
    fun getModel(): String = prefs.getString(KEY_MODEL, null)?.takeIf { it.isNotBlank() } ?: DEFAULT_MODEL

    /**
     * A blank model is stored as an empty string, and getModel then returns DEFAULT_MODEL.
     */
    fun saveModel(model: String) = prefs.edit().putString(KEY_MODEL, model.trim()).apply()

    companion object {
        const val DEFAULT_MODEL = "openai/gpt-4o-mini"

        private const val KEY_API = "api_key"
        private const val KEY_MODEL = "model"
    }
}
