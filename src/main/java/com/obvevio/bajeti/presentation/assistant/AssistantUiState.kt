/*
 * Immutable snapshot of the assistant screen: chat messages, key status, the sending flag, quick
 * prompts and model-picker state.
 */
package com.obvevio.bajeti.presentation.assistant

import com.obvevio.bajeti.domain.model.AiModel

/**
 * Every field has a default, so a no-argument instance is the empty starting state.
 */
data class AssistantUiState(
    val hasKey: Boolean = false,
    val messages: List<UiMessage> = emptyList(),
    val isSending: Boolean = false,
    val quickPrompts: List<String> = emptyList(),
    val selectedModel: String = "",
    val availableModels: List<AiModel> = emptyList(),
    val isModelsLoading: Boolean = false,
    val modelSearchQuery: String = ""
)
