/*
 * A chat entry: its author side, its text and an optional attached image.
 */
package com.obvevio.bajeti.presentation.assistant

import android.net.Uri

data class UiMessage(
    val fromUser: Boolean,
    val text: String,
    val imageUri: Uri? = null,
)
