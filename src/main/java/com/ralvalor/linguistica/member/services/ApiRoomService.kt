/*
 * Sends ApiService requests to a program's room endpoint and adds room-specific headers.
 * createOptions builds RoomOptions, so requestHeaders can later read the program from the options
 * it receives.
 */
package com.ralvalor.linguistica.member.services

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ApiRoomService @Inject constructor(
    @ApplicationContext context: Context,
    httpService: HttpService,
    authService: AuthService,
    networkService: NetworkService,
    private val pusherService: PusherService
): ApiService(context, httpService, authService, networkService) {

    /**
     * The target and path are joined with a single slash, so "t" and "p" give "t/p".
     */
    override fun apiUrl(
        program: Program, path: String
    ) = program.apiRoomTarget + "/" + path

    override fun requestHeaders(
        options: Options
    ): Map<String, String> {

        val headers = super.requestHeaders(options).toMutableMap()

        if (options is RoomOptions) {
            options.program?.let {
                headers["Language"] = it.capLanguage
            }
        }

        // Unless noToken is set, Authorization is sent; with no subscriber token its value is just
        // "Bearer ".
        if (options.noToken.not()) {
            val token = authService.subscriber?.token
            headers["Authorization"] = "Bearer " + (token ?: "")
        }

        // SocketId is added only when the pusher service currently has a socket id.
        pusherService.socketId?.let {
            headers["SocketId"] = it
        }

        return headers.toMap()
    }

    override fun createOptions(
        program: Program?, init: (Options.() -> Unit)?
    ): Options =
        RoomOptions(program = program).apply { init?.invoke(this) }

    class RoomOptions (var program: Program? = null) : Options()
}
