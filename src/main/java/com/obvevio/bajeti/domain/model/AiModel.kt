package com.obvevio.bajeti.domain.model

/**
 * Represents an available AI model for a specific provider.
 */
data class AiModel(
    val id: String, // The internal identifier
    val provider: String, // The provider ID
    val modelCode: String, // The model code string
    val displayName: String, // The user-friendly name to show in the UI
    val inputPrice: Double, // Price for input tokens
    val outputPrice: Double // Price for output tokens
)
