/*
 * Copies raw media bytes in 2- or 4-byte groups into a same-sized array, reading them big-endian
 * and writing them in the output buffer's byte order.
 */
package com.calvofen.android.media.utils

import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder

class ByteBufferUtils private constructor() {
    companion object {
        fun fillInShort(data: ByteArray): ByteArray {
            val buffer: ByteBuffer = ByteBuffer.allocate(data.size)
            buffer.put(data)
            buffer.rewind()
            val swap_buffer: ByteBuffer = ByteBuffer.allocate(data.size)
            // A fresh ByteBuffer is big-endian by default, so both buffers share one order and
            // each pair is copied unchanged; an odd last byte stays zero.
            swap_buffer.order(ByteOrder.BIG_ENDIAN)
            while (buffer.remaining() >= 2) {
                /*
                 * 실제 데이터 writes
                 */swap_buffer.putShort(buffer.getShort())
            }
            return swap_buffer.array()
        }

        fun fillInFloat(data: ByteArray): ByteArray {
            val buffer: ByteBuffer = ByteBuffer.allocate(data.size)
            buffer.order(ByteOrder.BIG_ENDIAN)
            buffer.put(data)
            buffer.rewind()
            val swap_buffer: ByteBuffer = ByteBuffer.allocate(data.size)
            // Big-endian reads into little-endian writes reverse each group, e.g. 01 02 03 04
            // becomes 04 03 02 01; 1–3 leftover bytes stay zero.
            swap_buffer.order(ByteOrder.LITTLE_ENDIAN)

            // float swap
            while (buffer.remaining() >= 4) {
                /*
                 * 실제 데이터 writes
                 */swap_buffer.putInt(buffer.getInt())
            }
            return swap_buffer.array()
        }
    }
}
