/*
 * Uploads a profile picture: emits Loading, decodes the image at the given URI string, re-encodes
 * it into memory and posts it as a multipart avatar part, then emits the mapped response.
 */
package com.ralvalor.linguistica.member.repos

import android.graphics.Bitmap
import android.net.Uri

import com.ralvalor.linguistica.member.data.json.RoomProfileDisplayImageJson
import com.ralvalor.linguistica.member.extensions.resolveAsBitmap
import com.ralvalor.linguistica.member.services.FileDataPart
import com.ralvalor.linguistica.member.services.Program
import com.ralvalor.linguistica.member.util.Resource

import java.io.ByteArrayOutputStream

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Resource<RoomProfileDisplayImageJson>>.uploadAvatarFlow(
    url: String,
    repo: RoomRepo,
    program: Program
) {
    emit(Resource.Loading())
    val bos = ByteArrayOutputStream()
    // If the URI does not resolve to a bitmap, compression is skipped and the avatar part is sent
    // with zero bytes.
    val bitmap = Uri.parse(url).resolveAsBitmap(repo.context)
    // Re-encode the picked image as JPEG before sending it as multipart data
    bitmap?.compress(Bitmap.CompressFormat.JPEG, 90, bos)
    val success = repo.apiService.post<RoomProfileDisplayImageJson>(program, "profile/avatar") {
        params = mapOf(
            "avatar" to FileDataPart("avatar.jpg", bos.toByteArray(), "jpeg")
        )
        contentType = "multipart/form-data;boundary=boundary"
    }
    emit(success.asResource())
}
