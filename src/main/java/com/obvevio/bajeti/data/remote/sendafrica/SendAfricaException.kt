package com.obvevio.bajeti.data.remote.sendafrica

/** Error carrying a user-facing Swahili message. */
class SendAfricaException(message: String) : Exception(message)
