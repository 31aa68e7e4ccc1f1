/*
 * Tracks a playlist's copy on the device. File names come from program and id. isDownloaded and
 * isUpToDate check the saved JSON and its attachments, clean deletes the JSON, and downloads lists
 * what to fetch. All of these must agree on the local* names.
 */
package com.ralvalor.linguistica.member.data.models.playlist

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.ralvalor.linguistica.member.data.json.DownloadedPlaylistJson
import com.ralvalor.linguistica.member.data.json.PlaylistJson
import com.ralvalor.linguistica.member.extensions.flashcardUrl
import com.ralvalor.linguistica.member.extensions.getCached
import com.ralvalor.linguistica.member.extensions.nisFilesDir
import com.ralvalor.linguistica.member.extensions.pdfUrl
import java.io.File

class Playlist(val model: PlaylistJson) {
  val id get() = model.id
  val name get() = model.name
  val program get() = model.program

  val localFilename get() = "${program}_Playlist_${id}.json"
  val localPdf get() = "${program}_PlaylistPdf_${id}.pdf"
  val localFlashcard get() = "${program}_PlaylistFlashcard_${id}.pdf"

  fun isDownloaded(context: Context): Boolean {
    val filesDir = context.nisFilesDir
    // A missing or empty pdf or flashcard field counts as satisfied, so a playlist without
    // attachments needs only its JSON file.
    return File(filesDir, localFilename).exists() &&
      (context.getCached(localPdf) != null || model.pdf?.isEmpty() != false) &&
      (context.getCached(localFlashcard) != null || model.flashcard?.isEmpty() != false)
  }

  fun isUpToDate(context: Context, gson: Gson): Boolean {
    val filesDir = context.nisFilesDir
    val file = File(filesDir, localFilename)
    try {
      // A null parse result or malformed JSON gives false, so the saved copy is treated as stale.
      return file.exists() && (gson.fromJson(file.readText(), DownloadedPlaylistJson::class.java)
        ?: return false).playlist.fingerprint == model.fingerprint
    } catch (e: JsonSyntaxException) {
      // ignore
    }
    return false
  }

  fun clean(context: Context) {
    val file = File(context.nisFilesDir, localFilename)
    if (file.exists()) file.delete()
  }

  /**
   * Maps each local name to its remote URL, only for the attachments the model has.
   */
  fun downloads() = mutableMapOf<String, String>().apply {
    model.pdf?.let { put(localPdf, model.pdfUrl!!) }
    model.flashcard?.let { put(localFlashcard, model.flashcardUrl!!) }
  }
}
