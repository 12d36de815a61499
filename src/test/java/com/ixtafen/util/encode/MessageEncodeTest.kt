/*
 * Checks that MessageEncode writes a char, an Int and a Long back to back, 2 + 4 + 8 = 14 bytes,
 * in the byte order of a native-order ByteBuffer.
 */
package com.ixtafen.util.encode

import org.junit.Assert.assertArrayEquals
import org.junit.Test
import java.nio.ByteBuffer
import java.nio.ByteOrder

@ExperimentalUnsignedTypes
class MessageEncodeTest {
    @Test
    fun numbersAreWrittenInTheDevicesByteOrder() {
        val message = MessageEncode()
        message.writeChar('\u0102')
        message.writeInt(0x03040506)
        message.writeLong(0x0708090A0B0C0D0EL)
        val expected = ByteBuffer.allocate(14).order(ByteOrder.nativeOrder())
            .putChar('\u0102').putInt(0x03040506).putLong(0x0708090A0B0C0D0EL).array()
        assertArrayEquals(expected, message.toByteArray())
    }
}
