/*
 * Holds a width and height and exposes the smaller as min and the larger as max.
 */
package com.ralvalor.linguistica.member.services

data class ScreenDim(
  val width: Float,
  val height: Float
) {
  val min: Float get() = minOf(width, height)
  val max: Float get() = maxOf(width, height)
}
