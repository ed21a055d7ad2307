package com.obvevio.bajeti.domain.repository

import com.obvevio.bajeti.domain.model.AiModel
import com.obvevio.bajeti.domain.model.ChatMessage

/**
 * Talks to the remote assistant. The API key is user-supplied.
 */
interface AssistantRepository {

    /**
     * Check this before [getModels], whose result depends on the saved key, or before [ask].
     */
    fun hasApiKey(): Boolean

    fun saveApiKey(key: String)

    fun clearApiKey()

    fun getModel(): String

    fun saveModel(model: String)

    /** Models available to the saved key. */
    suspend fun getModels(): Result<List<AiModel>>

    /** Sends the conversation and returns the assistant reply. */
    suspend fun ask(messages: List<ChatMessage>): Result<String>
}
