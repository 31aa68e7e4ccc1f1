/*
 * Drives the playlist screens through the running app's UI and checks each result three ways: the
 * views shown, the playlists and requests the content server recorded, and the JSON copies and
 * media files in the app's files directory. Small helpers find the Playlists tab's fragment and
 * its rows by their first non-empty text, answer alert dialogs, read popups and wait for the
 * download dialog to end, and the tests chain them. Most steps are followed by a waitUntil on a
 * visible or recorded result, because the app's work finishes after the click returns. Every test
 * first calls openProgram or openPlaylists, since the helpers read currentFragment.
 */
package com.ralvalor.linguistica.member

import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.ralvalor.linguistica.member.media.MediaTag
import com.ralvalor.linguistica.member.media.PlaylistCursor
import com.ralvalor.linguistica.member.services.NetworkState
import com.ralvalor.linguistica.member.ui.playlist.ItemMoveHelper
import com.ralvalor.linguistica.member.ui.playlist.PlaylistAdapter
import com.ralvalor.linguistica.member.ui.playlist.PlaylistDownloadDialog
import com.ralvalor.linguistica.member.ui.playlist.PlaylistListDialog
import com.ralvalor.linguistica.member.ui.playlist.PlaylistListFragment
import com.ralvalor.linguistica.member.ui.playlist.PlaylistListFragmentViewModel
import kotlinx.coroutines.job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

/** Playlists and offline download, each job from the app's start through the content stand-in. */
class PlaylistsTest : ContentTest() {

    /**
     * Expected texts are built from the string resources with the same format arguments, so they
     * follow the app's wording rather than literal copies.
     */
    private fun str(id: Int, vararg args: Any) = context.getString(id, *args)
    private val filesDir get() = context.filesDir
    /**
     * cached() sorts the names so they can be compared with fixed lists whatever order the
     * directory gives, and a missing directory yields an empty list.
     */
    private val cacheDir get() = File(filesDir, "cache")
    private fun cached() = cacheDir.list().orEmpty().sorted()
    /**
     * Downloaded playlist copies are the files directly in filesDir named French_Playlist_*;
     * listFiles gives null when the directory can't be listed, and orEmpty turns that into no
     * copies.
     */
    private fun playlistJsons() = filesDir.listFiles { f -> f.name.startsWith("French_Playlist_") }.orEmpty().toList()
    /**
     * The server's playlists for the test account in French, by name to item keys such as
     * "News:101"; tests compare keys.toList() in order, so the map's order is the server's order.
     */
    private fun server() = content.playlists(EMAIL, "French")
    /**
     * Counts recorded requests whose text contains part; tests take a count first and compare it
     * later, as fetched + 4 after four files.
     */
    private fun requests(part: String) = content.requests().count { part in it }

    /** Logs in, opens the French home and its Playlists tab. */
    private fun openPlaylists() {
        // The tab layout exists only once the program's home is open, so the order matters.
        openProgram()
        playlistsTab()
    }

    private fun playlistsTab() {
        // The tab is found by its label rather than its position; first throws when no tab has
        // that label.
        val tabs = view<TabLayout>(R.id.tab_layout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == str(R.string.tab_playlists) }.select()
        // Waiting for synced as well as rows keeps the next action from meeting a sync that is
        // still running.
        waitUntil("playlists synced") { rows().isNotEmpty() && synced() }
    }

    /**
     * The list's syncs have ended: its loading view is gone and none of its tasks runs. Opening, it starts two at once
     * (its network source and its resume); until both have ended, an action may be refused, or its popup closed by the later.
     */
    private fun synced() = loaded(listFragment.requireView()) &&
        ViewModelProvider(listFragment)[PlaylistListFragmentViewModel::class.java].viewModelScope.coroutineContext.job.children.none()

    /**
     * Throws when the list isn't shown; the nullable form below lets rows() poll before the tab
     * has been created.
     */
    private val listFragment: PlaylistListFragment get() = listFragmentOrNull!!
    private val listFragmentOrNull: PlaylistListFragment?
        get() = currentFragment?.childFragmentManager?.fragments?.filterIsInstance<PlaylistListFragment>()?.firstOrNull()

    /** The rows shown in the playlist list (online or downloaded), by name. */
    private fun rows(id: Int = R.id.recycler_view): Map<String, View> =
        listFragmentOrNull?.view?.findViewById<RecyclerView>(id)?.takeIf { it.isShown }?.let { rv ->
            (0 until rv.childCount).map { rv.getChildAt(it) }.associateBy { texts(it).firstOrNull { t -> t.isNotEmpty() }.orEmpty() }
        }.orEmpty()

    /**
     * Fails with a null pointer when name is not a shown row, so a missing row stops the test at
     * once.
     */
    private fun rowAction(name: String, action: Int) = rows()[name]!!.findViewById<View>(action)

    private fun clickText(root: View, text: String) {
        // Only an exact, shown text matches, so a label hidden by the current mode is never
        // clicked; idle lets the click's work run.
        views(root).filterIsInstance<TextView>().first { it.text == text && it.isShown }.performClick()
        idle()
    }

    /** Answers the showing alert (with [title] when given) with OK, typing [name] into its field first. */
    private fun answer(title: String? = null, name: String? = null) {
        // With a null title any showing AlertDialog matches; otherwise the title must be one of
        // the texts in its window.
        waitUntil("dialog $title") { (showingDialog as? AlertDialog)?.let { title == null || title in texts(it.window!!.decorView) } == true }
        val dialog = showingDialog as AlertDialog
        idle(100) // its bindings (the name field's current name) first
        // Only the first EditText gets the text; with a null name the field keeps what the dialog
        // put there.
        name?.let { views(dialog.window!!.decorView).filterIsInstance<EditText>().first().setText(it) }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** The message of the popup that shows next, which is then closed. */
    private fun popup(): String {
        // A popup is recognised by a non-empty android.R.id.message; its text is read before
        // answer() closes it with OK, and answer() with no title accepts it.
        waitUntil("popup") { showingDialog?.findViewById<TextView>(android.R.id.message)?.text?.isNotEmpty() == true }
        return showingDialog!!.findViewById<TextView>(android.R.id.message).text.toString().also { answer() }
    }

    private fun newPlaylist(name: String) {
        // An empty name makes the app show its name-required popup, which the caller must then
        // read with popup().
        clickText(listFragment.requireView(), str(R.string.label_new_playlist))
        answer(str(R.string.dialog_playlist_new_name), name)
    }

    private fun rename(from: String, to: String) {
        // Rename buttons are shown only in edit mode, so callers switch to it first.
        rowAction(from, R.id.action_rename).performClick()
        idle()
        answer(str(R.string.dialog_playlist_rename), to)
    }

    /** The download dialog shown by the current screen or one of its pages. */
    private fun downloadDialog(): PlaylistDownloadDialog {
        // The dialog may be hosted by the screen itself or by one of its child pages, so both are
        // searched; only a dialog whose view exists counts, so its bars can be read.
        fun find() = (listOf(currentFragment!!) + currentFragment!!.childFragmentManager.fragments)
            .firstNotNullOfOrNull { childDialog<PlaylistDownloadDialog>(it)?.takeIf { d -> d.view != null } }
        waitUntil("download dialog") { find() != null }
        return find()!!
    }

    /** Waits until the download is done (its playlist bar full, Done enabled), then closes the dialog. */
    private fun finish(dialog: PlaylistDownloadDialog) {
        val bar = dialog.requireView().findViewById<ProgressBar>(R.id.progress_playlist)
        val done = dialog.requireView().findViewById<View>(R.id.action_done)
        // Requiring max > 1 keeps a bar with a max of 0 or 1 from passing as full; this wait is
        // given 20_000 as its timeout.
        waitUntil("download done", 20_000) { bar.max > 1 && bar.progress == bar.max && done.isEnabled }
        done.performClick()
        idle()
    }

    private fun download(name: String) {
        // Used as setup: download button, the confirmation titled with the playlist's name, then
        // the dialog until it is done.
        rowAction(name, R.id.action_download).performClick()
        answer(str(R.string.dialog_playlist_download, name))
        finish(downloadDialog())
    }

    /**
     * list picks the online recycler or the offline one; the wait needs both the playlist screen
     * and its first items.
     */
    private fun openPlaylist(name: String, list: Int = R.id.recycler_view) {
        rows(list)[name]!!.performClick()
        waitUntil("playlist $name") { destination == R.id.fragment_playlist && itemTitles().isNotEmpty() }
    }

    private fun itemList() = currentFragment!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)

    /**
     * Each laid-out row's first non-empty text, in child order; rows not yet laid out are absent.
     */
    private fun itemTitles() = itemList().let { rv -> (0 until rv.childCount).map { texts(rv.getChildAt(it)).firstOrNull { t -> t.isNotEmpty() }.orEmpty() } }

    /**
     * Reads a private field by reflection and throws when it is missing or null; used to reach the
     * media service's player.
     */
    private fun field(o: Any, name: String): Any = o.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(o)!!

    @Test
    fun listCreatesRenamesAndRemovesWithNameChecks() {
        openPlaylists()
        // The server starts with Favourites only.
        assertEquals(setOf("Favourites"), rows().keys)
        newPlaylist("")
        assertEquals(str(R.string.error_playlist_name_required), popup())
        // No create request was sent, so the empty name is refused before reaching the server.
        assertEquals(0, requests("playlists/create"))
        // The lower-case name is refused too: the check ignores case.
        newPlaylist("favourites")
        assertEquals(str(R.string.error_playlist_name_exists), popup())
        newPlaylist("Voyage")
        waitUntil("created") { rows().keys == setOf("Favourites", "Voyage") }
        // The new playlist comes after Favourites in the server's order.
        assertEquals(listOf("Favourites", "Voyage"), server().keys.toList())

        clickText(listFragment.requireView(), str(R.string.action_edit))
        waitUntil("edit mode") { rowAction("Voyage", R.id.action_rename).isShown }
        rename("Voyage", "")
        assertEquals(str(R.string.error_playlist_name_required), popup())
        rename("Voyage", "Favourites")
        assertEquals(str(R.string.error_playlist_name_exists), popup())
        rename("Voyage", "Vacances")
        waitUntil("renamed") { rows().keys == setOf("Favourites", "Vacances") }
        // Three rename attempts but two requests: one of the refused names is rejected before any
        // request is sent.
        assertEquals(2, requests("playlists/rename"))

        rowAction("Vacances", R.id.action_remove).performClick()
        // Removal asks for confirmation, titled with the playlist's name.
        answer(str(R.string.dialog_playlist_remove, "Vacances"))
        waitUntil("removed") { rows().keys == setOf("Favourites") }
        assertEquals(listOf("Favourites"), server().keys.toList())
    }

    @Test
    fun playlistOpensReordersByDragAndRemovesItem() {
        openPlaylists()
        openPlaylist("Favourites")
        // The items in the server's order: News:101 then Beginner:201, as the move and removal
        // below confirm.
        assertEquals(listOf("La météo de la semaine", "Au café"), itemTitles())
        waitUntil("loaded") { loaded(currentFragment!!.requireView()) }
        // the drag: ItemTouchHelper moves the row over the next one, then lets it go
        val rv = itemList()
        // The helper is not attached to the RecyclerView; its callbacks are called directly on the
        // first two view holders.
        val touch = ItemMoveHelper(rv.adapter as PlaylistAdapter)
        val first = rv.findViewHolderForAdapterPosition(0)!!
        touch.onMove(rv, first, rv.findViewHolderForAdapterPosition(1)!!)
        touch.clearView(rv, first)
        // The swap reaches the server: [News:101, Beginner:201] becomes [Beginner:201, News:101].
        waitUntil("moved on the server") { server()["Favourites"] == listOf("Beginner:201", "News:101") }
        waitUntil("moved") { itemTitles() == listOf("Au café", "La météo de la semaine") && loaded(currentFragment!!.requireView()) }

        clickText(currentFragment!!.requireView(), str(R.string.action_edit))
        waitUntil("edit mode") { rv.getChildAt(0).findViewById<View>(R.id.action_remove).isShown }
        // After the move, row 0 is "Au café", Beginner:201, so only News:101 remains.
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.action_remove).performClick()
        answer(str(R.string.dialog_playlist_item_remove))
        waitUntil("item removed") { itemTitles() == listOf("La météo de la semaine") }
        assertEquals(listOf("News:101"), server()["Favourites"])
    }

    @Test
    fun segmentAddsToPlaylistOrToNewOne() {
        openProgram()
        openFilter(R.id.filters_news, 0, R.id.fragment_strip)
        openStripItem(0, 1, R.id.fragment_segment) // Le Tour de France, News:102
        val dialog = addDialog()
        clickText(dialog.requireView(), str(R.string.label_new_playlist))
        // An empty name gives the same popup as on the list screen, and the add dialog stays open
        // for a second try.
        answer(str(R.string.dialog_playlist_new_name), "")
        assertEquals(str(R.string.error_playlist_name_required), popup())
        clickText(dialog.requireView(), str(R.string.label_new_playlist))
        answer(str(R.string.dialog_playlist_new_name), "Vélo")
        // Creating from a segment closes the dialog and makes the segment the new playlist's only
        // item.
        waitUntil("new playlist") { childDialog<PlaylistListDialog>(currentFragment!!) == null }
        assertEquals(listOf("News:102"), server()["Vélo"])

        // Taps the row of the add dialog's list that shows name among its texts.
        fun tap(name: String) = addDialog().requireView().findViewById<RecyclerView>(R.id.recycler_view).let { rv ->
            (0 until rv.childCount).map { rv.getChildAt(it) }.first { name in texts(it) }.performClick()
        }
        tap("Favourites")
        // An added segment goes to the end of the playlist.
        waitUntil("added") { server()["Favourites"] == listOf("News:101", "Beginner:201", "News:102") }
        waitUntil("closed") { childDialog<PlaylistListDialog>(currentFragment!!) == null }
        tap("Favourites") // already there: the server's answer, and the dialog stays
        assertEquals("This segment is already in the playlist.", popup())
        assertTrue(childDialog<PlaylistListDialog>(currentFragment!!) != null)
    }

    @Test
    fun downloadFetchesEveryFileWithTwoProgressBarsThenRefreshesAndCleans() {
        openPlaylists()
        assertTrue(rowAction("Favourites", R.id.action_download).isShown)
        // Files may already have been fetched while the screens opened, so later counts are taken
        // relative to this one.
        val fetched = requests("/nsf/files/")
        rowAction("Favourites", R.id.action_download).performClick()
        answer(str(R.string.dialog_playlist_download, "Favourites"))
        val dialog = downloadDialog()
        val item = dialog.requireView().findViewById<ProgressBar>(R.id.progress_item)
        waitUntil("item bar") { item.max == 2 && item.progress >= 1 } // a segment: its audio and its image
        finish(dialog)
        // Two segments, each with an audio file and an image, in sorted order to match cached().
        val files = listOf("French_Beginner_201-audio.mp3", "French_Beginner_201-image.png", "French_News_101-audio.mp3", "French_News_101-image.png")
        assertEquals(files, cached())
        assertEquals(5015L, File(cacheDir, "French_News_101-audio.mp3").length())
        // One new file request for each of the four cached files.
        assertEquals(fetched + 4, requests("/nsf/files/"))
        // Exactly one local copy; its "playlist" object names it and "items.items" holds the two
        // entries.
        val json = JsonParser.parseString(playlistJsons().single().readText()).asJsonObject
        assertEquals("Favourites", json.getAsJsonObject("playlist")["name"].asString)
        assertEquals(2, json.getAsJsonObject("items").getAsJsonArray("items").size())
        waitUntil("downloaded row") { rowAction("Favourites", R.id.action_clean).isShown }
        // Once downloaded, the row offers only clean: neither download nor refresh.
        assertFalse(rowAction("Favourites", R.id.action_download).isShown || rowAction("Favourites", R.id.action_refresh).isShown)

        // the playlist changes on the server: refresh fetches the new copy, files already cached are kept
        clickText(listFragment.requireView(), str(R.string.action_edit))
        waitUntil("edit mode") { rowAction("Favourites", R.id.action_rename).isShown }
        // Renaming changes the playlist on the server, so the local copy becomes stale and refresh
        // is offered once edit mode ends.
        rename("Favourites", "Favoris")
        waitUntil("renamed") { rows().keys == setOf("Favoris") }
        clickText(listFragment.requireView(), str(R.string.action_done))
        waitUntil("refresh offered") { rowAction("Favoris", R.id.action_refresh).isShown }
        rowAction("Favoris", R.id.action_refresh).performClick()
        answer(str(R.string.dialog_playlist_sync, "Favoris"))
        waitUntil("new copy") { "Favoris" in playlistJsons().single().readText() }
        finish(downloadDialog())
        // The count is still fetched + 4: the refresh fetched no files it already had.
        assertEquals(fetched + 4, requests("/nsf/files/"))
        waitUntil("up to date") { !rowAction("Favoris", R.id.action_refresh).isShown }

        rowAction("Favoris", R.id.action_clean).performClick()
        answer(str(R.string.dialog_playlist_clean, "Favoris"))
        // Clean removes both the copy and the cached files, and the row offers download again.
        waitUntil("cleaned") { playlistJsons().isEmpty() && cached().isEmpty() && rowAction("Favoris", R.id.action_download).isShown }
    }

    @Test
    fun episodeDownloadMakesItsPlaylistWhosePdfAndFlashcardOpenFromTheCacheFirst() {
        openProgram()
        openFilter(R.id.filters_news, 0, R.id.fragment_strip)
        openStripItem(1, 0, R.id.fragment_episode)
        waitUntil("episode") { activity.findViewById<View>(R.id.action_download)?.isShown == true }
        click(R.id.action_download)
        // Downloading an episode makes a server playlist named after it, holding the episode's
        // items.
        answer(str(R.string.dialog_playlist_download, "Épisode 12"))
        finish(downloadDialog())
        assertEquals(listOf("EpisodeIntro:511", "EpisodeNews:512"), server()["Épisode 12"])
        // The local id is read from the copy, because the PDF and flashcard file names carry it.
        val id = JsonParser.parseString(playlistJsons().single().readText()).asJsonObject.getAsJsonObject("playlist")["id"].asInt
        assertEquals(listOf("French_EpisodeIntro_511-audio.mp3", "French_EpisodeIntro_511-image.png", "French_News_512-audio.mp3",
            "French_News_512-image.png", "French_PlaylistFlashcard_$id.pdf", "French_PlaylistPdf_$id.pdf"), cached())
        // The cached PDF is a real file: it starts with the PDF header.
        assertTrue(File(cacheDir, "French_PlaylistPdf_$id.pdf").readText().startsWith("%PDF"))

        back()
        waitUntil("home") { destination == R.id.fragment_home || destination == R.id.fragment_strip }
        // Depending on the back stack, the strip may still be shown and need a second back.
        if (destination == R.id.fragment_strip) back()
        waitUntil("home") { destination == R.id.fragment_home }
        playlistsTab()
        waitUntil("episode playlist") { "Épisode 12" in rows() }
        openPlaylist("Épisode 12")
        // Returns the uri argument the PDF screen got and goes back; null when the click did not
        // open that screen.
        fun open(action: Int): String? {
            click(action)
            if (destination != R.id.fragment_pdf) return null
            return currentFragment!!.requireArguments().getString("uri").also { back() }
        }
        // With the file cached, the PDF screen is given its local path.
        assertEquals(File(cacheDir, "French_PlaylistPdf_$id.pdf").absolutePath, open(R.id.action_pdf))
        assertEquals(File(cacheDir, "French_PlaylistFlashcard_$id.pdf").absolutePath, open(R.id.action_flashcard))
        waitUntil("playlist again") { destination == R.id.fragment_playlist }
        File(cacheDir, "French_PlaylistFlashcard_$id.pdf").delete()
        // Once the cached flashcard is gone, the same action opens the server's URL instead.
        assertEquals("${content.baseUrl("French")}/files/e501-fc.pdf", open(R.id.action_flashcard))
        waitUntil("playlist again") { destination == R.id.fragment_playlist }
        setNetwork(NetworkState.OFFLINE)
        // Offline and without a cached file, no screen opens and the offline popup shows.
        assertEquals(null, open(R.id.action_flashcard))
        assertEquals(str(R.string.net_offline), popup())
    }

    @Test
    fun offlineListShowsDownloadedPlaylistsAndPlaysThemFromTheCache() {
        openPlaylists()
        // Voyage exists on the server but is never downloaded, so the offline list must leave it
        // out.
        newPlaylist("Voyage")
        waitUntil("created") { rows().keys == setOf("Favourites", "Voyage") }
        download("Favourites")
        // Counted after the download, so any request made offline shows as a difference.
        val before = content.requests().size

        setNetwork(NetworkState.OFFLINE)
        waitUntil("downloaded list") { rows(R.id.recycler_view_offline).keys == setOf("Favourites") }
        // The online list is hidden offline, and rows() gives nothing for a recycler that isn't
        // shown.
        assertTrue(rows().isEmpty())
        openPlaylist("Favourites", R.id.recycler_view_offline)
        assertEquals(listOf("La météo de la semaine", "Au café"), itemTitles())
        click(R.id.action_play)
        waitUntil("segment") { destination == R.id.fragment_segment }
        assertTrue(currentFragment!!.requireArguments().getBoolean("playOffline"))
        // the session's command reaches MediaService: its player plays the cached file
        val player = field(mediaService, "exoPlayer") as ExoPlayer
        // The private field gives the service's ExoPlayer.
        waitUntil("playing") { player.isPlaying }
        val item = player.currentMediaItem!!.localConfiguration!!
        // The media item points at the cached file, not at a network URL.
        assertEquals(Uri.fromFile(File(cacheDir, "French_News_101-audio.mp3")), item.uri)
        // The item's tag carries a PlaylistCursor at the first item, and the next item is marked
        // offline as well.
        val cursor = (item.tag as MediaTag).queueCursor as PlaylistCursor
        assertEquals(0, cursor.index)
        assertTrue(cursor.next()!!.offline)
        // Playing offline made no request at all.
        assertEquals(before, content.requests().size)
    }

    @Test
    fun cacheScanDropsCorruptFilesAndOrphans() {
        openPlaylists()
        download("Favourites")
        val kept = cached()
        val json = playlistJsons().single()
        // Four planted files: a truncated copy, an empty one, a well-formed copy of a playlist the
        // server doesn't have, and a media file no playlist refers to.
        File(filesDir, "French_Playlist_77.json").writeText("{\"playlist\": {\"language\": \"French\", \"id\": 77,")
        File(filesDir, "French_Playlist_78.json").writeText("") // as an interrupted write leaves it
        // The regex matches "id":<digits>,"name":"Favourites" with no spaces, so it only works on
        // the compact form the app writes.
        File(filesDir, "French_Playlist_999.json").writeText(json.readText().replace(Regex("\"id\":\\d+,\"name\":\"Favourites\""),
            "\"id\":999,\"name\":\"Gone\""))
        File(cacheDir, "French_News_999-audio.mp3").writeText("orphan")
        activity.refresh() // the list's refresh: the caches' scan, then the playlists from the server
        // The scan drops every planted file while the real copy and its files are kept as they
        // were.
        waitUntil("scanned and synced") { playlistJsons() == listOf(json) && cached() == kept && synced() }

        // a removed playlist leaves neither its copy nor its files
        clickText(listFragment.requireView(), str(R.string.action_edit))
        waitUntil("edit mode") { rowAction("Favourites", R.id.action_remove).isShown }
        rowAction("Favourites", R.id.action_remove).performClick()
        answer(str(R.string.dialog_playlist_remove, "Favourites"))
        // Removing a downloaded playlist deletes its copy and its cached files.
        waitUntil("dropped") { playlistJsons().isEmpty() && cached().isEmpty() }
    }
}
