/*
 * Starts a RoomsServer from a JSON file and writes its base URL and Pusher host and port into
 * system properties. It then launches the app through AppTest, logs in when given credentials, and
 * lets the app run for about three seconds. Finally it prints the current destination's texts and
 * saves the window's decor view as a PNG. The server is kept in a field so the @After hook stops
 * it even when the test fails midway.
 */
package com.ralvalor.linguistica.member

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.After
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.rooms.RoomsServer
import java.io.FileOutputStream
import java.nio.file.Files
import java.nio.file.Path

/**
 * The README's start command (skipped by the test suite): the stand-ins on this machine from the data files given,
 * then the manifest's launcher activity on a phone-sized screen; prints the screen's texts and saves a PNG of it.
 *
 *     mvn -B -q test -Dtest=RunApp [-Drun.content=FILE] [-Drun.rooms=FILE] [-Drun.login=EMAIL:PASSWORD]
 *         [-Drun.png=FILE]
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port-xhdpi")
class RunApp : AppTest() {
    override val contentData: Path = Path.of(System.getProperty("run.content", "stubs/data/content-sample.json"))
    private var rooms: RoomsServer? = null

    @After
    fun stopRooms() {
        rooms?.stop()
    }

    @Test
    fun run() {
        rooms = RoomsServer.start(Path.of(System.getProperty("run.rooms", "stubs/data/rooms-sample.json")), 0).also {
            // Both properties are set before launch(), so they are already in place when the app
            // starts.
            System.setProperty("linguistica.rooms", it.baseUrl())
            System.setProperty("linguistica.pusher", "${it.pusherHost()}:${it.pusherPort()}")
        }
        println("content API stand-in: ${System.getProperty("linguistica.api")}/<program>, rooms API stand-in: " +
            "${rooms!!.baseUrl()}, Pusher: ${System.getProperty("linguistica.pusher")}")
        val login = System.getProperty("run.login", "").split(":", limit = 2)

        launch()
        if (login.size == 2) {
            waitUntil("login screen") { destination == R.id.fragment_login }
            enterLogin(login[0], login[1])
            // This also ends on an error text, so a refused login still goes on to the dump and
            // screenshot instead of waiting for a screen change that never comes.
            waitUntil("login done", 15_000) { destination != R.id.fragment_login || text(R.id.error).isNotEmpty() }
        }
        // 3_000_000_000 ns is three seconds. The loop below alternates idle(50) with short sleeps
        // until then.
        val end = System.nanoTime() + 3_000_000_000 // lets the screen load what it asks the stand-ins for
        while (System.nanoTime() < end) { idle(50); Thread.sleep(20) }

        println("screen (${activity.resources.getResourceEntryName(destination!!)}):")
        screenTexts().forEach { println("  $it") }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // toAbsolutePath gives a bare file name such as "shot.png" a parent, which
        // Files.createDirectories needs. It also makes the printed path absolute.
        val png = Path.of(System.getProperty("run.png", "target/run-app.png")).toAbsolutePath()
        Files.createDirectories(png.parent)
        // PNG is lossless, so the quality argument 100 has no effect on the file.
        FileOutputStream(png.toFile()).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $png (${bitmap.width}x${bitmap.height})")
    }
}
