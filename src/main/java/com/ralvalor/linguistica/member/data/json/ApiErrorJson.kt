/*
 * Model of the API error body; status is a non-null Int, while message and code may be null.
 */
package com.ralvalor.linguistica.member.data.json

/**
 * Error body of the API: {"apiError": {"status", "message", "code"}}.
 */
class ApiErrorJson(
    val apiError: ApiError
) : BaseJson() {

    class ApiError(
        val status: Int,
        val message: String?,
        val code: String?
    )
}
