/*
 * Request options for adding a condition: params becomes one conditions entry holding a
 * one-element list of the condition's value.
 */
package com.ralvalor.linguistica.member.repos

import com.ralvalor.linguistica.member.data.Condition
import com.ralvalor.linguistica.member.services.ApiService

internal class AddConditionOptions(
    private val condition: Condition
) : (ApiService.Options) -> Unit {

    override fun invoke(options: ApiService.Options) {
        options.params = mapOf(
            "conditions" to listOf(condition.value)
        )
    }
}
