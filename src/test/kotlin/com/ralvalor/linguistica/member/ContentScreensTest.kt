/*
 * Drives the strip, announcement, episode, PDF and segment screens end to end, with ContentTest's
 * openProgram, openFilter and openStripItem as the path into each. Some tests change the server's
 * data first, through publish, update or itemNumber, or switch it to TLS. Each check reads either
 * the screen or the request log from content.requests(). Private members that the tests cannot
 * reach by type, such as the tooltip span, the balloon popup and TooltipManager's map, are reached
 * by reflection.
 */
package com.ralvalor.linguistica.member

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.text.Spanned
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvalor.linguistica.member.ui.components.TooltipView
import com.ralvalor.linguistica.member.ui.playlist.PlaylistListDialog
import com.ralvalor.linguistica.member.ui.strip.StripListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import com.rajat.pdfviewer.PdfRendererView
import com.ralvalor.linguistica.member.ui.episode.PdfFragmentViewModel
import androidx.lifecycle.ViewModelProvider
import java.net.URL
import javax.net.ssl.HttpsURLConnection

/** Strips, announcements, episodes and segments, each from the app's start through the content stand-in. */
class ContentScreensTest : ContentTest() {

    /**
     * Paging, the new-content check and item navigation run in one sequence, each step starting
     * from the strip screen the previous step left.
     */
    @Test
    fun stripListLoadsMoreChecksNewContentAndOpensItems() {
        openProgram()
        openFilter(R.id.filters_news, 0, R.id.fragment_strip)
        // News: "Latest News" (4 items, pages of 2) and "Episodes"; the first page ends near the strip's end, so
        // the next page loads, which is the last (done: no further request)
        assertEquals(1, strip(1).adapter!!.itemCount)
        // Waits until strip 0 holds all 4 items. The one later strip request is the one with
        // index=1, so the first 2 items did not come through that path.
        strip(0, 4)
        // A further second of looper time gives a third page request time to happen; the count of
        // 1 shows that none did.
        idle(1000)
        assertEquals(4, strips()[0].adapter!!.itemCount)
        assertEquals(1, content.requests().count { it.startsWith("GET /nsf/app/series/strip?") })
        assertTrue(content.requests().any { it.startsWith("GET /nsf/app/series/strip?") && it.contains("index=1") })

        // new content: after the check interval, resuming checks the fingerprint; 409 → the dialog, then reload
        content.publish("French", 0, """{"type": "News", "id": 105, "title": "Le nouveau pont", "date": "2024-05-07",
            "thumbnail": "n105.png", "audio": "n105.mp3"}""")
        // Both the real clock and the looper's clock move past 30 s, so the interval has passed
        // whichever clock measures it.
        Thread.sleep(31_000) // the check runs at most every 30 s
        idle(31_000)
        // Pausing and resuming is what triggers the check.
        controller!!.pause().resume()
        try {
            waitUntil("new content dialog") { showingDialog != null }
        } catch (e: AssertionError) {
            throw AssertionError("${e.message}; requests ${content.requests()}", e)
        }
        assertTrue(texts(showingDialog!!.window!!.decorView).contains(context.getString(R.string.dialog_new_content_title)))
        assertTrue(content.requests().any { it.startsWith("GET /nsf/app/series/strips/checkFP") })
        // The reload after the dialog must bring the newly published title into strip 0.
        waitUntil("reloaded strip") { strips().isNotEmpty() && "Le nouveau pont" in texts(strips()[0]) }

        // an episode item opens the episode, a news item the segment
        openStripItem(1, 0, R.id.fragment_episode)
        assertEquals(501, currentFragment!!.requireArguments().getInt("id"))
        back()
        waitUntil("strip screen") { destination == R.id.fragment_strip }
        // Item 1 of strip 0 is a news item, whose segment argument is a url rather than an id.
        openStripItem(0, 1, R.id.fragment_segment)
        assertEquals("/app/news/101", currentFragment!!.requireArguments().getString("url"))
    }

    @Test
    fun announcementsShowHeaderListAndOpenLinks() {
        openProgram()
        openFilter(R.id.filters_series, 1, R.id.fragment_announcements)
        waitUntil("announcements") { "Live rooms" in shownTexts(activity.window.decorView) }
        val shown = shownTexts(activity.window.decorView)
        assertTrue(shown.toString(), "What's new" in shown && shown.any { it.startsWith("News from the team.") })
        assertTrue(shown.toString(), listOf("New series", "Un été à Paris starts today.", "Join a conversation room.",
            "Every Friday.", "Wednesday, May 1 9:00 AM").all { it in shown })
        // The list is picked out as the RecyclerView with exactly 2 items.
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
        // fails the test here.
        val list = views(activity.window.decorView).filterIsInstance<RecyclerView>().first { it.adapter?.itemCount == 2 }
        val second = list.findViewHolderForAdapterPosition(1)!!.itemView
        second.findViewById<View>(R.id.url).performClick()
        // nextStartedActivity takes the intent that the url click started out of the shadow's
        // queue.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://www.example.com/rooms", intent.dataString)
    }

    @Test
    fun episodeListsItemsPlaysAllAndOffersFiles() {
        openProgram()
        openFilter(R.id.filters_news, 0, R.id.fragment_strip)
        openStripItem(1, 0, R.id.fragment_episode)
        waitUntil("episode items") { shownTexts(activity.window.decorView).containsAll(listOf("Introduction", "Les nouvelles")) }
        // content access: PDF and flashcard are offered
        assertEquals(View.VISIBLE, view<View>(R.id.action_pdf).visibility)
        assertEquals(View.VISIBLE, view<View>(R.id.action_flashcard).visibility)

        // Play starts the first item with autoPlay set.
        click(R.id.action_play)
        waitUntil("segment") { destination == R.id.fragment_segment }
        val args = currentFragment!!.requireArguments()
        assertEquals("/app/episode/intro/511", args.getString("url"))
        assertTrue(args.getBoolean("autoPlay"))
    }

    @Test
    fun pdfOfTheStandInIsFetchedIntoTheCacheAndShown() {
        // remote documents are the https ones: the stand-in serves over TLS, which this test's connections trust
        val trust = content.serveHttps()
        val factory = HttpsURLConnection.getDefaultSSLSocketFactory()
        HttpsURLConnection.setDefaultSSLSocketFactory(trust.socketFactory)
        try {
            // Replaces the http address set in startContent; stopAll clears it like the others.
            System.setProperty("linguistica.api", "https://127.0.0.1:${content.httpsPort()}")
            // Set before the app loads the data, so the PDF served for item 501 has 3 pages.
            itemNumber(501, "pages", 3)
            openProgram()
            openFilter(R.id.filters_news, 0, R.id.fragment_strip)
            openStripItem(1, 0, R.id.fragment_episode)
            waitUntil("PDF action") { activity.findViewById<View>(R.id.action_pdf)?.visibility == View.VISIBLE }
            click(R.id.action_pdf)
            waitUntil("PDF screen") { destination == R.id.fragment_pdf }
            // The same owner returns the fragment's existing PdfFragmentViewModel, so this reads
            // the screen's own download state.
            val pdf = ViewModelProvider(currentFragment!!)[PdfFragmentViewModel::class.java]
            waitUntil("downloaded") { pdf.file.value != null }
            val file = pdf.file.value!!
            // The file is written directly into the cache directory.
            assertEquals(context.cacheDir, file.parentFile)
            // Fetches the same file over the same TLS connection setup and compares the two byte
            // for byte.
            val served = URL("https://127.0.0.1:${content.httpsPort()}/nsf/files/e501.pdf").openStream().use { it.readBytes() }
            assertTrue(file.readBytes().contentEquals(served))
            assertTrue(content.requests().any { it == "GET /nsf/files/e501.pdf" })
            // The renderer's first child holds one child per page, so 3 children means the whole
            // document was rendered.
            val pages = activity.findViewById<PdfRendererView>(R.id.pdf).getChildAt(0) as ViewGroup
            waitUntil("the document's 3 pages shown") { pages.childCount == 3 }
            val sheet = ((pages.getChildAt(2) as ImageView).drawable as BitmapDrawable).bitmap
            assertEquals(sheet.width / 2, sheet.height) // the page's MediaBox: 200 x 100
            assertEquals(listOf<String>(), ShadowLog.getLogsForTag("PdfRendererView").map { it.msg }) // nor its error path taken
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(factory)
        }
    }

    /**
     * With the news level "audio" instead of the default "content", the PDF, flashcard, story and
     * transcript views must be GONE.
     */
    @Test
    fun withoutContentAccessFilesStoryAndTranscriptAreHidden() {
        openProgram(newsLevel = "audio")
        openFilter(R.id.filters_news, 0, R.id.fragment_strip)
        openStripItem(1, 0, R.id.fragment_episode)
        waitUntil("episode items") { "Introduction" in shownTexts(activity.window.decorView) }
        assertEquals(View.GONE, view<View>(R.id.action_pdf).visibility)
        assertEquals(View.GONE, view<View>(R.id.action_flashcard).visibility)
        back()
        waitUntil("strip screen") { destination == R.id.fragment_strip }
        openStripItem(0, 0, R.id.fragment_segment)
        waitUntil("segment") { activity.findViewById<TextView>(R.id.title)?.text?.toString() == "La météo de la semaine" }
        assertEquals(View.GONE, view<View>(R.id.story).visibility)
        assertEquals(View.GONE, view<View>(R.id.transcript).visibility)
    }

    @Test
    fun segmentShowsContentTooltipsAndAddsToPlaylist() {
        // The story is changed before openProgram, so the app loads the version with {word=hint}
        // markup.
        content.update("French") { p ->
            p.getAsJsonArray("items")[0].asJsonObject.addProperty("story", "Il va {pleuvoir=to rain} toute la {semaine=week}.")
        }
        openProgram()
        openFilter(R.id.filters_news, 0, R.id.fragment_strip)
        openStripItem(0, 0, R.id.fragment_segment)
        waitUntil("segment text") { activity.findViewById<TooltipView>(R.id.story)?.text?.isNotEmpty() == true }
        assertEquals("La météo de la semaine", text(R.id.title))
        assertEquals("Photo: Wikimedia", text(R.id.credits))
        assertEquals(View.VISIBLE, view<View>(R.id.image).visibility)
        assertTrue(text(R.id.date).isNotEmpty())
        assertTrue(shownTexts(view(R.id.transcript)).toString(), shownTexts(view(R.id.transcript)).any { it.contains("Bonjour à tous !") })

        // {word=hint}: the word stays, with a span that shows the hint in a balloon when tapped
        val story = view<TooltipView>(R.id.story)
        // The braces and hints are gone from the text shown.
        assertEquals("Il va pleuvoir toute la semaine.", story.text.toString())
        val spanned = story.text as Spanned
        // Spans are matched by their class's simple name, without referring to the type.
        val spans = spanned.getSpans(0, spanned.length, Any::class.java).filter { it.javaClass.simpleName == "TooltipSpan" }
        // Each span covers exactly its word.
        assertEquals(listOf("pleuvoir", "semaine"), spans.map { spanned.subSequence(spanned.getSpanStart(it), spanned.getSpanEnd(it)).toString() })
        // add to playlist: the member's playlists, a tap adds the segment on the server
        back()
        waitUntil("strip screen") { destination == R.id.fragment_strip }
        openStripItem(0, 1, R.id.fragment_segment)
        val list = addDialog().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Row 0 is tapped once addDialog has confirmed that the sync has ended.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Waits for both the POST and the dialog's removal from the segment fragment.
        waitUntil("added") { content.requests().any { it.startsWith("POST /nsf/app/series/playlists/addItem") } &&
            childDialog<PlaylistListDialog>(currentFragment) == null }
        // {word=hint} tapped: a balloon with the hint
        val story102 = view<TooltipView>(R.id.story)
        waitUntil("story 102") { story102.text.toString() == "Le vélo est roi." }
        val spanned102 = story102.text as Spanned
        val spans102 = spanned102.getSpans(0, spanned102.length, Any::class.java).filter { it.javaClass.simpleName == "TooltipSpan" }
        // The tap is made only once the story view has a layout and a width.
        waitUntil("story laid out") { story102.layout != null && story102.width > 0 }
        // the span's tap (Robolectric's text layout maps no x back into the word, so the hit test is skipped)
        val span = spans102[0]
        // Calls the span's onClick by reflection with a fixed point of (5, 5), together with the
        // view and its text.
        span.javaClass.getDeclaredMethod("onClick", TextView::class.java, android.text.Spannable::class.java, android.graphics.Point::class.java)
            .apply { isAccessible = true }.invoke(span, story102, story102.text, android.graphics.Point(5, 5))
        val balloon = openTooltips()[story102]
        assertNotNull("no balloon", balloon)
        // The balloon's PopupWindow is read from its private field.
        val popup = balloon!!.javaClass.getDeclaredField("popup").apply { isAccessible = true }.get(balloon) as PopupWindow
        assertTrue(popup.isShowing)
        assertTrue(texts(popup.contentView).contains("bike"))
    }

    /** The balloons open now, by their anchor (TooltipManager's own map). */
    @Suppress("UNCHECKED_CAST")
    private fun openTooltips(): Map<View, Any> {
        // A Kotlin object keeps its instance in the static INSTANCE field, so get(null) returns
        // it.
        val type = Class.forName("com.ralvalor.linguistica.member.services.TooltipManager")
        val manager = type.getField("INSTANCE").get(null)
        // Matched by prefix, so a getter whose name carries a suffix also matches; the first match
        // is used.
        val getter = type.declaredMethods.first { it.name.startsWith("getTooltips") }.apply { isAccessible = true }
        return getter.invoke(manager) as Map<View, Any>
    }
}
