/*
 * Turns raw server JSON into ApiResponse objects, or into plain typed values, using one shared
 * Gson instance. The envelope fields are read by hand and only data goes through Gson, so a
 * malformed body becomes a failed response instead of an exception.
 */
package com.bridevan.score.utils

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/** Reads server answers with Gson. */
object GsonUtils {
    private val gson = Gson()

    @JvmStatic
    fun <T> parseApiResponse(json: String?, clazz: Class<T>): ApiResponse<T> = parse(json, clazz)

    @JvmStatic
    fun <T> parseApiResponse(json: String?, type: TypeToken<T>): ApiResponse<T> = parse(json, type.type)

    /** A failed or unreadable answer gives code -1 with the reason as the message. */
    private fun <T> parse(json: String?, dataType: Type): ApiResponse<T> {
        val response = ApiResponse<T>()
        try {
            // Null or empty input fails to yield a JSON object and falls into the catch.
            val root = JsonParser.parseString(json ?: "").asJsonObject
            // A missing "code" key counts as failure, even when data is present.
            response.code = if (root.has("code")) root.get("code").asInt else -1
            if (root.has("message") && !root.get("message").isJsonNull) response.message = root.get("message").asString
            val data = root.get("data")
            // Given {"code":0,"data":{...}}, the result has code 0, an empty message, and data
            // converted to dataType.
            if (data != null && !data.isJsonNull) response.data = gson.fromJson<T>(data, dataType)
        } catch (e: Exception) {
            response.code = -1
            // Empty input is reported as a network error; otherwise the parse exception's message
            // is used.
            response.message = if (json.isNullOrEmpty()) "Network error" else e.message ?: "Network error"
        }
        return response
    }

    fun <T> parseJson(json: String?, type: TypeToken<T>): T? =
        try {
            // Returns null rather than throwing when the input is empty or unparsable.
            if (json.isNullOrEmpty()) null else gson.fromJson<T>(json, type.type)
        } catch (e: Exception) {
            null
        }
}
