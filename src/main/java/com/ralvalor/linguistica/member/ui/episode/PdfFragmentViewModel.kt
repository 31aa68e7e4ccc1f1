/*
 * Supplies a PDF to the screen from its navigation arguments: a URI containing "https" is fetched
 * into a cache temp file, anything else is wrapped directly as a File. The result is published
 * through file, and progress through loading, ready and error posts.
 */
package com.ralvalor.linguistica.member.ui.episode

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.ralvalor.linguistica.member.extensions.asLiveData
import com.ralvalor.linguistica.member.services.ApiResponse
import com.ralvalor.linguistica.member.services.ApiService
import com.ralvalor.linguistica.member.services.AuthService
import com.ralvalor.linguistica.member.ui.common.BaseViewModel
import com.ralvalor.linguistica.member.ui.common.DefaultErrorViewModel
import com.ralvalor.linguistica.member.ui.common.ErrorViewModel
import com.ralvalor.linguistica.member.util.launch
import java.io.File
import javax.inject.Inject

class PdfFragmentViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    authService: AuthService,
    private val context: Application,
    private val apiService: ApiService
) : BaseViewModel(), ErrorViewModel by DefaultErrorViewModel(authService) {
    /**
     * Stays null until a local path is set or a download writes non-empty bytes.
     */
    private val _file = MutableLiveData<File?>(null)
    val file: LiveData<File?> get() = _file.asLiveData()

    private val args = PdfFragmentArgs.fromSavedStateHandle(savedStateHandle)

    init {
        // Remote documents are downloaded first; anything else is treated as a local path
        if (args.uri.contains("https"))
            download()
        else {
            _file.postValue(File(args.uri))
            postReady()
        }
    }

    fun download() {
        // Each call creates a new, uniquely named temp file in the cache directory, so a retry
        // writes to a fresh file.
        File.createTempFile(args.program.short, ".pdf", context.cacheDir)
            .run { launch { downloadPdf(this@run) } }
    }

    private suspend fun downloadPdf(file: File) {
        postLoading()
        when (val response = apiService.simpleGet<String>(args.uri)) {
            is ApiResponse.Success -> {
                // A null body and a zero-length body post the same error, and each error's lambda
                // calls download again.
                response.networkResponse?.data?.let {
                    if (it.isNotEmpty()) {
                        file.writeBytes(it)
                        _file.postValue(file)
                        postReady()
                    } else postError("Cannot download '${args.uri}': empty object") { download() }
                } ?: postError("Cannot download '${args.uri}': empty object") { download() }
            }
            is ApiResponse.Error -> postError(response) { download() }
        }
    }
}
