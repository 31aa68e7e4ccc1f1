/*
 * Field marker kept at runtime so that reflection can detect it.
 */
package com.ralvalor.linguistica.member.util

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class ExcludeFromSerialization
