/*
 * Builds the row list for the options screen as section titles, each followed by its action
 * elements, which carry a view id, a label and an action caption. The rooms section is appended
 * only when rooms is true.
 */
package com.ralvalor.linguistica.member.ui.options

import android.content.Context
import com.ralvalor.linguistica.member.R

fun getOptionsList(context: Context, email: String, rooms: Boolean): List<Option> {
    val options = mutableListOf(
            Option.Title(context.getString(R.string.text_account)),
            Option.Element(R.id.option_account, email, context.getString(R.string.action_logout)),
            Option.Element(R.id.option_subscription, context.getString(R.string.text_subscription), context.getString(R.string.action_cancel)),
            Option.Title(context.getString(R.string.text_app_features)),
            Option.Element(R.id.option_multiple_subscriptions, context.getString(R.string.text_multiple_subscriptions), context.getString(R.string.action_refresh)),
            Option.Title(context.getString(R.string.text_social)),
            Option.Element(R.id.option_share, context.getString(R.string.text_share), context.getString(R.string.action_share)),
            Option.Title(context.getString(R.string.text_display)),
            Option.Element(R.id.option_tooltip_change, context.getString(R.string.pref_tooltip_color_title), context.getString(R.string.action_change)),
            Option.Element(R.id.option_tooltip_reset, context.getString(R.string.pref_tooltip_color_title), context.getString(R.string.action_reset)),
    )

    // Without rooms the list holds 10 entries; with rooms, four more are added after the display
    // section, giving 14.
    if (rooms) {
        options.addAll(listOf(
            Option.Title(context.getString(R.string.text_rooms)),
            Option.Element(R.id.option_condition_terms, context.getString(R.string.condition_terms), context.getString(R.string.action_view)),
            Option.Element(R.id.option_condition_profile_origin, context.getString(R.string.condition_profile_origin), context.getString(R.string.action_view)),
            Option.Element(R.id.option_profile, context.getString(R.string.text_profile), context.getString(R.string.action_edit)),
        ))
    }

    return options
}
