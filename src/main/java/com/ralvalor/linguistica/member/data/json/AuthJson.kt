/*
 * Pairs a subscriber record with an array of subscription records; neither may be null.
 */
package com.ralvalor.linguistica.member.data.json

class AuthJson(
    val subscriber: SubscriberJson,
    val subscriptions: Array<SubscriptionJson>
) : BaseJson()
