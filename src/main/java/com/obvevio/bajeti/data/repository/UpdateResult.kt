/*
 * Outcome of an update check: either a version name with its URL, or no update.
 */
package com.obvevio.bajeti.data.repository

sealed class UpdateResult {
    data class HasUpdate(val versionName: String, val url: String) : UpdateResult()
    object NoUpdate : UpdateResult()
}
