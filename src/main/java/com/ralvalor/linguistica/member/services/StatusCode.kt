/*
 * Named integer codes, mostly HTTP statuses; UNDEFINED, OFFLINE and MAINTENANCE are not standard
 * HTTP statuses.
 */
package com.ralvalor.linguistica.member.services

object StatusCode {
  const val UNDEFINED = -1
  const val UNAUTHORIZED = 401
  const val FORBIDDEN = 403
  const val NOT_FOUND = 404
  const val UNPROCESSABLE_ENTITY = 422
  const val NEW_CONTENT = 409
  const val OFFLINE = 666
  const val MAINTENANCE = 700
}
