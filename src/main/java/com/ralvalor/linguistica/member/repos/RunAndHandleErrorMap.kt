/*
 * Delegates all three inputs to PlaylistRepo.errorMap unchanged and returns the string that call
 * produces.
 */
package com.ralvalor.linguistica.member.repos

private class RunAndHandleErrorMap(private val repo:PlaylistRepo): (Int, String, String?)->String {
    override fun invoke(
        statusCode: Int,
        string: String,
        bodyString: String?
    ): String = repo.errorMap(statusCode, string, bodyString)
}
