/*
 * A singleton whose perform body is empty, so calls return at once.
 */
package com.ralvalor.linguistica.member

object Upgrade {
    fun perform() {
    }
}
