/*
 * Checks the home screen's filter panes and where each filter leads, starting from ContentTest's
 * openProgram. One test also edits the featured banner on the server. It then pauses and resumes
 * the activity, expecting the refreshing dialog, a featured checkFP POST and the new title. The
 * landscape test uses the "land" qualifier to show the series filters in the news pane.
 */
package com.ralvalor.linguistica.member

import android.widget.TextView
import com.ralvalor.linguistica.member.data.StripFilter
import com.ralvalor.linguistica.member.ui.home.FilterView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** Filters tab and strip list, from the app's start through the content stand-in. */
class FiltersStripsTest : ContentTest() {

    @Test
    fun filtersTabShowsProgramFiltersAndFeaturedAndOpensStrips() {
        openProgram()
        val news = { activity.findViewById<FilterView>(R.id.filters_news) }
        val series = { activity.findViewById<FilterView>(R.id.filters_series) }
        // The lambdas look the panes up again on each call, because the views are replaced after
        // navigation and reload.
        waitUntil("filters") { news() != null && news().childCount > 0 }
        // news: News, Beginner, Advanced; series (portrait): Series, Announcement
        assertEquals(3, news().childCount)
        assertEquals(2, series().childCount)
        val banner = texts(activity.findViewById(R.id.background_wrapper))
        assertTrue(banner.toString(), "Un été à Paris" in banner && "Our summer series" in banner)

        // the featured banner changes on the server: the check on resume answers 409, the tab says so and reloads
        content.update("French") { p ->
            p.getAsJsonObject("filters").getAsJsonObject("featured").addProperty("title", "Un automne à Lyon")
        }
        controller!!.pause().resume()
        waitUntil("refreshing dialog") { showingDialog != null }
        assertEquals(activity.getString(R.string.text_refreshing),
            showingDialog!!.findViewById<TextView>(android.R.id.message).text.toString())
        waitUntil("new featured title") { "Un automne à Lyon" in texts(activity.findViewById(R.id.background_wrapper)) }
        assertTrue(content.requests().any { it.startsWith("POST /nsf/app/series/featured/checkFP") })

        // a filter opens its strip
        news().getChildAt(0).performClick()
        waitUntil("strip screen") { destination == R.id.fragment_strip }
        // The strip screen receives the filter as an enum argument.
        assertEquals(StripFilter.News, currentFragment!!.requireArguments().get("filter"))
        back()
        // Waits for both the destination and the series pane's rows, since the pane is clicked
        // next.
        waitUntil("home again") { destination == R.id.fragment_home && series() != null && series().childCount == 2 }

        // Announcement opens the announcements
        series().getChildAt(1).performClick()
        waitUntil("announcements screen") { destination == R.id.fragment_announcements }
    }

    @Test
    @Config(qualifiers = "land")
    fun inLandscapeSeriesGoIntoTheNewsPane() {
        openProgram()
        // All 5 filters, 3 news and 2 series, are in the news pane, and the series pane is empty.
        waitUntil("filters") { activity.findViewById<FilterView>(R.id.filters_news)?.childCount == 5 }
        assertEquals(0, activity.findViewById<FilterView>(R.id.filters_series).childCount)
    }
}
