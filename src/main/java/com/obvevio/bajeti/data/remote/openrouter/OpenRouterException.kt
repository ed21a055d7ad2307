package com.obvevio.bajeti.data.remote.openrouter

/** Error carrying a user-facing Swahili message. */
class OpenRouterException(message: String) : Exception(message)
