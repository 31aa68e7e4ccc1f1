/*
 * Holds one multipart field's file name, raw bytes and content type.
 */
package com.ralvalor.linguistica.member.services

class FileDataPart(var fileName: String?, var data: ByteArray, var type: String)
