/*
 * Shared helpers for the HTTP classes: params flattening, response decoding, multipart markers and
 * Options setters.
 */
@file:JvmName("HttpServiceKt")

package com.ralvalor.linguistica.member.services

import com.android.volley.NetworkResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.nio.charset.Charset

private inline fun <reified T> Gson.fromJson(json: String) = fromJson<T>(json, object : TypeToken<T>() {}.type)

/**
 * Round-trips params through JSON into a string map, so an object with page 2 gives {page: "2"};
 * nested values fail and return null.
 */
internal fun paramsToMap(gson: Gson, params: Any?) = runCatching {
    gson.fromJson<Map<String, String>>(gson.toJson(params))
}.getOrNull()

/**
 * Decodes the body with the platform default charset; a null response or null data gives null.
 */
internal fun NetworkResponse?.parseString(): String? = this?.let { data?.toString(Charset.defaultCharset()) }

internal const val BOUNDARY = "boundary"
internal const val DIVIDER = "--"
internal const val ENDING = "\r\n"

/**
 * Setters in the form ApiService's request blocks call them.
 */
fun HttpService.Options.setParams(params: Any?) { this.params = params }
fun HttpService.Options.setContentType(contentType: String) { this.contentType = contentType }
fun HttpService.Options.setHeaders(headers: Map<String, String>) { this.headers = headers }
