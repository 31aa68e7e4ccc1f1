/*
 * Wraps PlaylistRepo.errorMap as a three-argument function. It forwards the status code, the
 * string and the nullable body string unchanged and returns the result.
 */
package com.ralvalor.linguistica.member.repos

private class AddToNewPlaylistErrorMap(private val repo:PlaylistRepo): (Int, String, String?)->String {
    override fun invoke(
        statusCode: Int,
        string: String,
        bodyString: String?
    ): String = repo.errorMap(statusCode, string, bodyString)
}
