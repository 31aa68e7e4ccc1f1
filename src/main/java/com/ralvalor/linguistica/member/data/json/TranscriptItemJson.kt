/*
 * Holds one transcript line paired with its host string.
 */
package com.ralvalor.linguistica.member.data.json

class TranscriptItemJson(
    val host: String,
    val line: String
) : BaseJson()
