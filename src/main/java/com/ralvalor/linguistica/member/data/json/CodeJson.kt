/*
 * Wraps a single non-null code string.
 */
package com.ralvalor.linguistica.member.data.json

class CodeJson(
    val code: String
): BaseJson()
