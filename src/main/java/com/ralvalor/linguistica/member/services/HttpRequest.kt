/*
 * Carries one Volley call for HttpService and turns its outcome into a single HttpService.Response
 * for callback. The body encoding follows opts.contentType. Success and failure both end in
 * deliver, where the raw bytes become a model, a plain string or a VolleyError.
 */
package com.ralvalor.linguistica.member.services

import android.content.Context
import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.ralvalor.linguistica.member.R
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import java.nio.charset.Charset
import kotlin.math.min
import kotlin.reflect.KClass

/**
 * Keeps the raw NetworkResponse through Volley's parse step, so that parsing and error wrapping
 * happen together at delivery.
 */
internal class HttpRequest<M : Any, E : Any>(
    private val context: Context,
    method: Int,
    url: String,
    val opts: HttpService.Options,
    private val gson: Gson,
    private val model: KClass<M>?,
    private val errorModel: KClass<E>?
) : Request<NetworkResponse>(method, url, null) {
    /**
     * Must be set before the request is queued; HttpService.execute sets it to resume the waiting
     * coroutine.
     */
    lateinit var callback: (HttpService.Response) -> Unit

    init {
        // A 2500 ms timeout, no retries and a backoff multiplier of 1, so a slow or failed call
        // reports one error.
        setRetryPolicy(DefaultRetryPolicy(2500, 0, 1f))
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<NetworkResponse> {
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response))
    }

    override fun deliverResponse(response: NetworkResponse) {
        deliver(parseResponse(response.parseString()), response)
    }

    override fun deliverError(error: VolleyError?) {
        deliver(parseError(error), error?.networkResponse)
    }

    /**
     * Form fields are params flattened to a string map, or null when they cannot be flattened.
     */
    override fun getParams() = paramsToMap(gson, opts.params)

    override fun getHeaders() = opts.headers

    override fun getBodyContentType(): String =
        if (opts.contentType != HttpService.ContentType.DEFAULT)
            opts.contentType
        else
            super.getBodyContentType()

    /**
     * No params means no body; otherwise the content type picks the encoding, and form encoding is
     * left to Volley through getParams.
     */
    @Throws(AuthFailureError::class)
    override fun getBody(): ByteArray? =
        when {
            opts.params == null -> null
            opts.contentType == HttpService.ContentType.MULTIPART ->
                (opts.params as? Map<String, FileDataPart>)?.let {
                    readFile(it)
                }
            opts.contentType == HttpService.ContentType.JSON ->
                gson.toJson(opts.params).toByteArray(Charset.defaultCharset())
            else -> super.getBody()
        }

    /**
     * Each entry becomes a part: boundary line, disposition with field and file name, optional
     * Content-Type, blank line, bytes, then CRLF.
     */
    private fun processData(dataOutputStream: DataOutputStream, data: Map<String, FileDataPart>) {
        // Loop through all the items
        data.forEach { (key, value) ->
            // Divider
            dataOutputStream.writeBytes("$DIVIDER$BOUNDARY$ENDING")

            // Disposition
            dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"$key\"; filename=\"${value.fileName}\"$ENDING")

            // Type
            if (value.type.trim().isNotEmpty()) {
                dataOutputStream.writeBytes("Content-Type: ${value.type}$ENDING")
            }

            // Spacing
            dataOutputStream.writeBytes(ENDING)

            // Data
            val fileInputStream = ByteArrayInputStream(value.data)
            // Copies in chunks of at most 1 MiB, so 2.5 MiB goes out as 1, 1 and 0.5 MiB before an
            // empty read stops the loop.
            var bytesAvailable = fileInputStream.available()
            var bufferSize = min(bytesAvailable, 1_048_576)
            val buffer = ByteArray(bufferSize)
            var bytesRead = fileInputStream.read(buffer, 0, bufferSize)
            while (bytesRead > 0) {
                dataOutputStream.write(buffer, 0, bufferSize)
                bytesAvailable = fileInputStream.available()
                bufferSize = min(bytesAvailable, 1_048_576)
                bytesRead = fileInputStream.read(buffer, 0, bufferSize)
            }

            // Ending
            dataOutputStream.writeBytes(ENDING)
        }
    }

    /**
     * Ends with the closing boundary, so an empty map yields only that line; an IOException falls
     * back to Volley's body.
     */
    private fun readFile(data: Map<String, FileDataPart>): ByteArray {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val dataOutputStream = DataOutputStream(byteArrayOutputStream)

        try {
            if (data.isNotEmpty()) {
                processData(dataOutputStream, data)
            }
            dataOutputStream.writeBytes("$DIVIDER$BOUNDARY$DIVIDER$ENDING")
            return byteArrayOutputStream.toByteArray()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return super.getBody()
    }

    /**
     * A model other than String is parsed by Gson: invalid JSON gives error_json, and a missing or
     * null result gives error_response_empty. Otherwise the raw text is returned.
     */
    private fun parseResponse(response: String?): Any {
        return if (model != null && model != String::class)
            if (response != null)
                (try {
                    gson.fromJson(response, model.java)
                } catch (e: JsonSyntaxException) {
                    VolleyError(context.getString(R.string.error_json), e)
                }) ?: VolleyError(context.getString(R.string.error_response_empty))
            else VolleyError(context.getString(R.string.error_response_empty))
        else
            response ?: VolleyError(context.getString(R.string.error_response_empty))
    }

    /**
     * An error body is parsed into errorModel when possible; otherwise the VolleyError itself is
     * passed on, and a null error becomes error_response_unknown.
     */
    private fun parseError(error: VolleyError?): Any {
        return if (errorModel != null && error != null && error.networkResponse != null)
            (try {
                gson.fromJson(error.networkResponse.parseString(), errorModel.java)
            } catch (e: JsonSyntaxException) {
                error
            }) ?: error
        else
            error ?: VolleyError(context.getString(R.string.error_response_unknown))
    }

    private fun deliver(response: Any, networkResponse: NetworkResponse?) {
        callback(HttpService.Response(response, networkResponse))
    }
}
