/*
 * Exchanges two elements in place; equal indices leave the list unchanged.
 */
package com.ralvalor.linguistica.member.extensions

fun <T> MutableList<T>.swap(i: Int, j: Int) {
	val temp = this[i]
	this[i] = this[j]
	this[j] = temp
}
