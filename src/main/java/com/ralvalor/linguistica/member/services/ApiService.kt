/*
 * Sends the app's HTTP calls to the API through HttpService and turns each outcome into an
 * ApiResponse. Every verb method follows the same path: build the URL with apiUrl, build Options
 * with createOptions, take the coroutine's Trace from getTrace, return an offline error if
 * NetworkService says so, otherwise send the request with params, content type and headers from
 * requestHeaders. The reply's value is then sorted by type into a success, a Volley failure with a
 * localised fallback message, a parsed ApiErrorJson, or a generic error. The Trace from the
 * calling coroutine is attached to every error result.
 */
package com.ralvalor.linguistica.member.services

import android.content.Context
import android.util.Log
import com.android.volley.Request
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.data.json.ApiErrorJson
import com.ralvalor.linguistica.member.util.Trace
import com.ralvalor.linguistica.member.util.TraceContextElement
import com.ralvalor.linguistica.member.util.setErrorDetails
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.coroutineContext

/**
 * The constructor properties are public because the public inline methods below read them, and
 * Kotlin lets public inline bodies use only public members.
 */
@Singleton
open class ApiService @Inject constructor(
    @ApplicationContext val context: Context,
    val httpService: HttpService,
    val authService: AuthService,
    val networkService: NetworkService
) {

    /**
     * Per-request settings filled in by the init lambda callers pass; noToken drops the Token
     * header in requestHeaders.
     */
    open class Options(
        var params: Any? = null,
        var noToken: Boolean = false,
        var contentType: String = "application/json"
    ) {
        /**
         * Adds one entry to the params map (creating it when params is not a map yet).
         */
        fun param(key: String, value: Any?) {
            // A params value that is not a Map is thrown away and replaced by a one-entry map; an
            // existing key gets its new value, so {a=1} then param("a", 2) gives {a=2}, and
            // param("b", 2) on {a=1} gives {a=1, b=2}.
            params = (params as? Map<*, *>).orEmpty() + (key to value)
        }
    }

    /**
     * M is reified so the reply's value can be checked with "is M" at run time; the GET, DELETE,
     * POST and PUT methods differ only in the Volley method constant they pass.
     */
    suspend inline fun <reified M : Any> get(
        program: Program, path: String, noinline init: (Options.() -> Unit)? = null
    ): ApiResponse<M> {
        val url = apiUrl(program, path)
        val options = createOptions(program, init)
        val request = httpService<M, ApiErrorJson>()
        // The trace is fetched before the offline check, so even the offline error carries it, and
        // getTrace prepends its "Request" marker once per call.
        val trace = getTrace()
        if (networkService.isOffline) {
            // When offline, no request is built or sent; the error uses the offline text from
            // resources.
            return ApiResponse.Error(666, context.getString(R.string.text_home_offline), trace = trace)
        }
        // The builder lambda copies params, content type and headers onto the request;
        // requestHeaders is evaluated here, so the token is read at send time.
        return request.request(url, Request.Method.GET) {
            setParams(options.params)
            setContentType(options.contentType)
            setHeaders(requestHeaders(options))
        }.run {
            // "is M" is tested first, so a value that is both an M and one of the error types
            // below is returned as a success.
            when (value) {
                is M -> ApiResponse.Success(value, networkResponse)
                is VolleyError -> {
                    // Records the cause's message on the trace; with no trace or no cause this
                    // does nothing useful but does not fail.
                    trace?.setErrorDetails(value.cause?.message)
                    // Null when Volley got no HTTP response at all, such as on a timeout or lost
                    // connection.
                    val code = networkResponse?.statusCode
                    // A TimeoutError always gets the timeout text; otherwise a status code such as
                    // 500 fills the coded message, and with no response the plain network message
                    // is used.
                    val defaultError = when (value) {
                        is TimeoutError -> context.getString(R.string.error_timeout)
                        else -> code?.let { context.getString(R.string.error_network_code, it) } ?:
                                context.getString(R.string.error_network)
                    }
                    // The exception's own message wins over the fallback, so the fallback only
                    // shows when Volley gave no message.
                    ApiResponse.Error(value.message ?: defaultError, networkResponse = networkResponse, trace = trace)
                }

                is ApiErrorJson -> ApiResponse.Error(context, value, trace, networkResponse)

                else -> ApiResponse.Error<M>(trace = trace, networkResponse = networkResponse)
            }
        }
    }

    /**
     * Same flow as get, sent with the DELETE method.
     */
    suspend inline fun <reified M : Any> delete(
        program: Program, path: String, noinline init: (Options.() -> Unit)? = null
    ): ApiResponse<M> {
        val url = apiUrl(program, path)
        val options = createOptions(program, init)
        val request = httpService<M, ApiErrorJson>()
        val trace = getTrace()
        if (networkService.isOffline) {
            return ApiResponse.Error(666, context.getString(R.string.text_home_offline), trace = trace)
        }
        return request.request(url, Request.Method.DELETE) {
            setParams(options.params)
            setContentType(options.contentType)
            setHeaders(requestHeaders(options))
        }.run {
            when (value) {
                is M -> ApiResponse.Success(value, networkResponse)
                is VolleyError -> {
                    trace?.setErrorDetails(value.cause?.message)
                    val code = networkResponse?.statusCode
                    val defaultError = when (value) {
                        is TimeoutError -> context.getString(R.string.error_timeout)
                        else -> code?.let { context.getString(R.string.error_network_code, it) } ?:
                                context.getString(R.string.error_network)
                    }
                    ApiResponse.Error(value.message ?: defaultError, networkResponse = networkResponse, trace = trace)
                }

                is ApiErrorJson -> ApiResponse.Error(context, value, trace, networkResponse)

                else -> ApiResponse.Error<M>(trace = trace, networkResponse = networkResponse)
            }
        }
    }

    /**
     * Same flow as get, sent with the POST method; params become whatever body HttpService builds
     * from them.
     */
    suspend inline fun <reified M : Any> post(
        program: Program, path: String, noinline init: (Options.() -> Unit)? = null
    ): ApiResponse<M> {
        val url = apiUrl(program, path)
        val options = createOptions(program, init)
        val request = httpService<M, ApiErrorJson>()
        val trace = getTrace()
        if (networkService.isOffline) {
            return ApiResponse.Error(666, context.getString(R.string.text_home_offline), trace = trace)
        }
        return request.request(url, Request.Method.POST) {
            setParams(options.params)
            setContentType(options.contentType)
            setHeaders(requestHeaders(options))
        }.run {
            when (value) {
                is M -> ApiResponse.Success(value, networkResponse)
                is VolleyError -> {
                    trace?.setErrorDetails(value.cause?.message)
                    val code = networkResponse?.statusCode
                    val defaultError = when (value) {
                        is TimeoutError -> context.getString(R.string.error_timeout)
                        else -> code?.let { context.getString(R.string.error_network_code, it) } ?:
                                context.getString(R.string.error_network)
                    }
                    ApiResponse.Error(value.message ?: defaultError, networkResponse = networkResponse, trace = trace)
                }

                is ApiErrorJson -> ApiResponse.Error(context, value, trace, networkResponse)

                else -> ApiResponse.Error<M>(trace = trace, networkResponse = networkResponse)
            }
        }
    }

    /**
     * Same flow as get, sent with the PUT method.
     */
    suspend inline fun <reified M : Any> put(
        program: Program, path: String, noinline init: (Options.() -> Unit)? = null
    ): ApiResponse<M> {
        val url = apiUrl(program, path)
        val options = createOptions(program, init)
        val request = httpService<M, ApiErrorJson>()
        val trace = getTrace()
        if (networkService.isOffline) {
            return ApiResponse.Error(666, context.getString(R.string.text_home_offline), trace = trace)
        }
        return request.request(url, Request.Method.PUT) {
            setParams(options.params)
            setContentType(options.contentType)
            setHeaders(requestHeaders(options))
        }.run {
            when (value) {
                is M -> ApiResponse.Success(value, networkResponse)
                is VolleyError -> {
                    trace?.setErrorDetails(value.cause?.message)
                    val code = networkResponse?.statusCode
                    val defaultError = when (value) {
                        is TimeoutError -> context.getString(R.string.error_timeout)
                        else -> code?.let { context.getString(R.string.error_network_code, it) } ?:
                                context.getString(R.string.error_network)
                    }
                    ApiResponse.Error(value.message ?: defaultError, networkResponse = networkResponse, trace = trace)
                }

                is ApiErrorJson -> ApiResponse.Error(context, value, trace, networkResponse)

                else -> ApiResponse.Error<M>(trace = trace, networkResponse = networkResponse)
            }
        }
    }

    /**
     * Takes a full URL, not a program and path, so apiUrl is not applied; headers still include
     * Platform, Flavor and the Token.
     */
    suspend inline fun <reified M : Any> simpleGet(url: String) : ApiResponse<M> {
        // Only the content type changes from the defaults, and params stay null.
        val options = createOptions(init = {
            contentType = "application/x-www-form-urlencoded"
        })
        val request = httpService<M, ApiErrorJson>()
        val trace = getTrace()
        if (networkService.isOffline) {
            return ApiResponse.Error(666, context.getString(R.string.text_home_offline), trace = trace)
        }
        // The rest matches get, including the offline check and the sorting of the reply.
        return request.request(url, Request.Method.GET) {
            setParams(options.params)
            setContentType(options.contentType)
            setHeaders(requestHeaders(options))
        }.run {
            when (value) {
                is M -> ApiResponse.Success(value, networkResponse)
                is VolleyError -> {
                    trace?.setErrorDetails(value.cause?.message)
                    val code = networkResponse?.statusCode
                    val defaultError = when (value) {
                        is TimeoutError -> context.getString(R.string.error_timeout)
                        else -> code?.let { context.getString(R.string.error_network_code, it) } ?:
                                context.getString(R.string.error_network)
                    }
                    ApiResponse.Error(value.message ?: defaultError, networkResponse = networkResponse, trace = trace)
                }

                is ApiErrorJson -> ApiResponse.Error(context, value, trace, networkResponse)

                else -> ApiResponse.Error(trace = trace, networkResponse = networkResponse)
            }
        }
    }

    /**
     * Lets the caller pick the HTTP method, POST unless given. The error body is always parsed
     * as ApiErrorJson.
     */
    suspend inline fun <reified M : Any> request(
        program: Program, path: String, method: Int = Request.Method.POST, noinline init: (Options.() -> Unit)? = null
    ): ApiResponse<M> {
        // The same flow as the verb methods, with the method taken from the caller.
        val url = apiUrl(program, path)
        val options = createOptions(program, init)
        val request = httpService<M, ApiErrorJson>()
        val trace = getTrace()
        if (networkService.isOffline) {
            return ApiResponse.Error(666, context.getString(R.string.text_home_offline), trace = trace)
        }
        return request.request(url, method) {
            setParams(options.params)
            setContentType(options.contentType)
            setHeaders(requestHeaders(options))
        }.run {
            when (value) {
                is M -> ApiResponse.Success(value, networkResponse)
                is VolleyError -> {
                    trace?.setErrorDetails(value.cause?.message)
                    val code = networkResponse?.statusCode
                    val defaultError = when (value) {
                        is TimeoutError -> context.getString(R.string.error_timeout)
                        else -> code?.let { context.getString(R.string.error_network_code, it) } ?:
                                context.getString(R.string.error_network)
                    }
                    ApiResponse.Error(value.message ?: defaultError, networkResponse = networkResponse, trace = trace)
                }

                is ApiErrorJson -> ApiResponse.Error(context, value, trace, networkResponse)

                else -> ApiResponse.Error(trace = trace, networkResponse = networkResponse)
            }
        }
    }

    /**
     * The caller brings its own builder, URL and Options, so URL building and option creation are
     * skipped; only ApiErrorJson values are turned into a detailed error, and any other E falls to
     * the generic error branch.
     */
    suspend inline fun <reified M : Any, reified E : Any> request(
        builder: HttpService.RequestBuilder<M, E>, url: String, method: Int, options: Options
    ): ApiResponse<M> {
        val trace = getTrace()
        if (networkService.isOffline) {
            // The offline check still runs here, before the caller's builder is used.
            return ApiResponse.Error(666, context.getString(R.string.text_home_offline), trace = trace)
        }
        return builder.request(url, method) {
            setParams(options.params)
            setContentType(options.contentType)
            setHeaders(requestHeaders(options))
        }.run {
            when (value) {
                is M -> ApiResponse.Success(value, networkResponse)
                is VolleyError -> {
                    trace?.setErrorDetails(value.cause?.message)
                    val code = networkResponse?.statusCode
                    val defaultError = when (value) {
                        is TimeoutError -> context.getString(R.string.error_timeout)
                        else -> code?.let { context.getString(R.string.error_network_code, it) } ?:
                                context.getString(R.string.error_network)
                    }
                    ApiResponse.Error(value.message ?: defaultError, networkResponse = networkResponse, trace = trace)
                }

                is ApiErrorJson -> ApiResponse.Error(context, value, trace, networkResponse)

                else -> ApiResponse.Error(trace = trace, networkResponse = networkResponse)
            }
        }
    }

    /**
     * Joins the program's apiTarget, "/app/" and the path with no trimming, so path "lessons/3"
     * gives apiTarget followed by "/app/lessons/3".
     */
    open fun apiUrl(program: Program, path: String): String = "${program.apiTarget}/app/$path"

    /**
     * Platform and Flavor are sent on every request; the mutable map is only built locally and
     * handed out as a read-only copy.
     */
    open fun requestHeaders(options: Options): Map<String, String> =
        mutableMapOf("Platform" to "android", "Flavor" to "member").apply {
            if (!options.noToken) {
                // With no subscriber, the Token header is still sent, with an empty value.
                put("Token", authService.subscriber?.token ?: "")
            }
        }.toMap()

    /**
     * Options start from their defaults and the caller's init lambda is then run on them, so
     * anything init sets overrides the default; program is not read here.
     */
    open fun createOptions(program: Program? = null, init: (Options.() -> Unit)? = null): Options =
        Options().apply {
            // A null init leaves the defaults as they are.
            init?.let {
                init()
            }
        }

    /**
     * Returns the Trace carried by the current coroutine, or null when the coroutine was started
     * without one.
     */
    suspend fun getTrace(): Trace? {
        // The trace lives in the coroutine context, so it is only present when the caller's
        // coroutine was launched with a TraceContextElement.
        val trace = coroutineContext[TraceContextElement.Key]
        if (trace != null) {
            // Each call prepends again, so calling getTrace twice in one request adds the marker
            // twice.
            trace.prependStackTrace("Request")
        } else {
            val error = "No stack trace set for api request, use correct launch method"
            // The RuntimeException is only logged, never thrown, so the log shows the call stack
            // that missed a trace and the request continues with a null trace.
            Log.e(ApiService::class.simpleName, error, RuntimeException(error))
        }
        return trace
    }

}
