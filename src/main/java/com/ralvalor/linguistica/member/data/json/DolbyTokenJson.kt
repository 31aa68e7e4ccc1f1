/*
 * Wraps a single non-null access token string.
 */
package com.ralvalor.linguistica.member.data.json

class DolbyTokenJson(
    val accessToken: String
) : BaseJson()
