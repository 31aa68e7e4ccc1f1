package com.ralvalor.linguistica.member.util

/**
 * Marks a field whose null value is written out by [SerializableAsNullConverter].
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class SerializeNull
