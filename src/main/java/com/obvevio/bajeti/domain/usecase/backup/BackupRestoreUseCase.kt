package com.obvevio.bajeti.domain.usecase.backup

import org.json.JSONArray
import org.json.JSONObject

private inline fun <T> JSONArray.mapObjects(transform: (JSONObject) -> T): List<T> =
    List(length()) { transform(getJSONObject(it)) }

private inline fun <T> JSONArray?.mapObjectsOrEmpty(transform: (JSONObject) -> T): List<T> =
    this?.mapObjects(transform) ?: emptyList()

/**
 * An explicit JSON null, a missing key and an empty string all come back as null.
 */
internal fun JSONObject.optStringOrNull(key: String): String? =
    if (isNull(key)) null else optString(key, null)?.takeIf { it.isNotEmpty() }
