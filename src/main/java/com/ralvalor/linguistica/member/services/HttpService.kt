/*
 * Runs HTTP calls through a shared Volley queue as suspend functions. Calling the service with
 * model classes gives a RequestBuilder. Its get, post or request applies the Options block, moves
 * GET and DELETE params into the query string and awaits the HttpRequest. The result is a Response
 * whose value may be a model, a string or an error.
 */
package com.ralvalor.linguistica.member.services

import android.content.Context
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import java.net.URLEncoder
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.reflect.KClass
import kotlinx.coroutines.suspendCancellableCoroutine

@Singleton
class HttpService @Inject constructor(@ApplicationContext private val context: Context, private val queue: RequestQueue, private val gson: Gson) {
    /**
     * params may be any object Gson can flatten to string pairs, or a FileDataPart map for
     * multipart.
     */
    class Options(var params: Any? = null, var headers: Map<String, String> = mapOf(), var contentType: String = ContentType.DEFAULT)

    class Response(val value: Any, val networkResponse: NetworkResponse?)

    inner class RequestBuilder<M : Any, E : Any> internal constructor(private val model: KClass<M>? = null, private val errorModel: KClass<E>? = null) {
        suspend fun get(url: String, init: (Options.() -> Unit)? = null) = request(url, Request.Method.GET, init)

        suspend fun post(url: String, init: (Options.() -> Unit)? = null) = request(url, Request.Method.POST, init)

        suspend fun request(url: String, method: Int, init: (Options.() -> Unit)?): Response {
            val opts = Options()
            init?.let { opts.it() }
            val paramsInUrl = listOf(Request.Method.GET, Request.Method.DELETE).contains(method)
            val params = paramsToMap(gson, opts.params)
            val urlWithParams = if (paramsInUrl && params != null) constructUrl(url, params) else url
            return execute(HttpRequest(context, method, urlWithParams, opts, gson, model, errorModel))
        }

        private fun constructUrl(url: String, params: Map<String, String>): String {
            val queryString = params
                    .map { "${URLEncoder.encode(it.key, "UTF-8")}=${URLEncoder.encode(it.value, "UTF-8")}" }
                    .joinToString("&")
            // Appends with & when the URL already has a query, so "/rooms?page=2" with {q: "a b"}
            // becomes "/rooms?page=2&q=a+b".
            return "$url${if (url.contains('?')) '&' else '?'}$queryString"
        }
    }

    /**
     * A fresh tag object per request lets cancelling the coroutine remove only this request from
     * the queue.
     */
    private suspend fun <M : Any, E : Any> execute(request: HttpRequest<M, E>) = suspendCancellableCoroutine<Response> { continuation ->
        val tag = object {}
        request.setTag(tag)
        // Success and error deliveries alike resume the coroutine with their Response.
        request.callback = continuation::resume
        continuation.invokeOnCancellation { queue.cancelAll(tag) }
        queue.add(request)
    }

    inline operator fun <reified M : Any, reified E : Any> invoke() = invoke(M::class, E::class)

    /**
     * Without an error model, E is Unit.
     */
    operator fun <M : Any> invoke(model: KClass<M>) = RequestBuilder<M, Unit>(model)

    operator fun <M : Any, E : Any> invoke(model: KClass<M>?, errorModel: KClass<E>?) = RequestBuilder(model, errorModel)

    object ContentType {
        const val JSON = "application/json"
        const val DEFAULT = "application/x-www-form-urlencoded"
        // The boundary here must match the BOUNDARY that HttpRequest writes between parts.
        const val MULTIPART = "multipart/form-data;boundary=$BOUNDARY"
    }
}
