/*
 * Another pass-through to PlaylistRepo.errorMap, taking the status code, string and nullable body
 * string and returning its result.
 */
package com.ralvalor.linguistica.member.repos

private class RunAndHandleSecondErrorMap(private val repo:PlaylistRepo): (Int, String, String?)->String {
    override fun invoke(
        statusCode: Int,
        string: String,
        bodyString: String?
    ): String = repo.errorMap(statusCode, string, bodyString)
}
