package com.ralvalor.linguistica.member.data.json

/**
 * Texts for the confirmation prompt shown before cancelling; each has a fallback.
 */
class PreCancelSubJson(
    /**
     * The message title
     *
     * Not required.
     */
    val title: String = "Cancel Subscription",

    /**
     * The message text
     *
     * Not required.
     */
    val message: String = "",

    /**
     * The confirm button text
     *
     * Not required.
     */
    val confirm: String = "Yes",

    /**
     * The cancel button text
     *
     * Not required.
     */
    val cancel: String = "No"
) : BaseJson()
