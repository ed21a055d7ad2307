/*
 * Implements AssistantRepository by passing API-key and model settings straight to
 * OpenRouterConfig, and sending chat and model-list requests through OpenRouterClient using the
 * stored key.
 */
package com.obvevio.bajeti.data.repository

import com.obvevio.bajeti.data.remote.openrouter.OpenRouterClient
import com.obvevio.bajeti.data.remote.openrouter.OpenRouterConfig
import com.obvevio.bajeti.data.remote.openrouter.OpenRouterException
import com.obvevio.bajeti.domain.model.AiModel
import com.obvevio.bajeti.domain.model.ChatMessage
import com.obvevio.bajeti.domain.repository.AssistantRepository
import javax.inject.Inject

class AssistantRepositoryImpl @Inject constructor(
    private val config: OpenRouterConfig,
    private val client: OpenRouterClient,
) : AssistantRepository {

    override fun hasApiKey(): Boolean = config.hasApiKey()

    override fun saveApiKey(key: String) = config.saveApiKey(key)

    override fun clearApiKey() = config.clearApiKey()

    override fun getModel(): String = config.getModel()

    override fun saveModel(model: String) = config.saveModel(model)

    override suspend fun ask(messages: List<ChatMessage>): Result<String> {
        // A missing key returns a failed Result carrying OpenRouterException without calling the
        // client; otherwise the client's Result is returned unchanged, using the model saved at
        // call time.
        val key = config.getApiKey()
            ?: return Result.failure(OpenRouterException("Weka Ngamia API key kwanza."))
        return client.chat(key, config.getModel(), messages)
    }

    override suspend fun getModels(): Result<List<AiModel>> {
        // Same missing-key guard and message as ask.
        val key = config.getApiKey()
            ?: return Result.failure(OpenRouterException("Weka Ngamia API key kwanza."))
        return client.getModels(key)
    }
}
