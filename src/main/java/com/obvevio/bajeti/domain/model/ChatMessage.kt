/*
 * A chat message with a role, text and an optional image data URI; the companion constants hold
 * the three role strings.
 */
package com.obvevio.bajeti.domain.model

data class ChatMessage(
    val role: String,
    val content: String,
    val imageDataUri: String? = null,
) {
    companion object {
        const val ROLE_SYSTEM = "system"
        const val ROLE_USER = "user"
        const val ROLE_ASSISTANT = "assistant"
    }
}
