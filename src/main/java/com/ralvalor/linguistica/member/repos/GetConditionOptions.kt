/*
 * Sets params to one condition entry holding the Condition object itself, whereas the add options
 * send only its value inside a list.
 */
package com.ralvalor.linguistica.member.repos

import com.ralvalor.linguistica.member.data.Condition
import com.ralvalor.linguistica.member.services.ApiService

internal class GetConditionOptions(
    private val condition: Condition
) : (ApiService.Options) -> Unit {

    override fun invoke(options: ApiService.Options) {
        options.params = mapOf(
            "condition" to condition
        )
    }
}
