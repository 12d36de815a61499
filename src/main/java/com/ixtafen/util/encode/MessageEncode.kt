/*
 * Serializes values into a growable byte stream as a binary message and returns the bytes as a
 * direct ByteBuffer or a ByteArray. Arrays, lists and strings start with a compact count from
 * writeSize. Int, Float, Long and Double arrays then get zero padding, so their elements align to
 * their width counted from the stream's start. Nested arrays recurse, and each inner array carries
 * its own count. toBuffer and toByteArray close the stream, so call them after all writes.
 */
package com.ixtafen.util.encode

import java.io.IOException
import java.nio.ByteBuffer
import kotlin.experimental.or

@ExperimentalUnsignedTypes
class MessageEncode(size: Int = 32) {
    private val stream = EncodeByteArrayOutStream(size)

    @Throws(IOException::class)
    fun toBuffer(): ByteBuffer {
        // Copies only the first size() bytes of the backing array; flip then sets the limit to
        // that count and the position to 0 for reading.
        val buf = ByteBuffer.allocateDirect(stream.size())
        buf.put(stream.buffer(), 0, stream.size())
        buf.flip()
        stream.close()
        return buf
    }

    @Throws(IOException::class)
    fun toByteArray(): ByteArray {
        val byteArray = stream.toByteArray()
        stream.close()
        return byteArray
    }

    /**
     * Pads with zero bytes up to the next multiple: size 5 with alignment 4 gives mod 1, so 3
     * bytes are added.
     */
    private fun writeAlignment(alignment: Int) {
        val mod = stream.size() % alignment
        if (mod != 0) {
            val padding = alignment - mod
            for (i in 0 until padding)
                stream.write(0)
        }
    }

    /**
     * Counts below 0xFE take one byte, leaving 0xFE and 0xFF as markers: 300 becomes 0xFE then a
     * 16-bit 300, and 70000 becomes 0xFF then a full Int.
     */
    private fun writeSize(value: Int) {
        if(value < 0xFE) {
            stream.writeByte(value.toByte())
        } else if(value <= 0xFFFF) {
            stream.writeByte(0xFE.toByte())
            stream.writeInt16(value)
        } else {
            stream.write(0xFF)
            stream.writeInt(value)
        }
    }

    fun writeBoolean(value: Boolean) {
        if (value) stream.write(1)
        else stream.write(0)
    }

    fun writeBooleanArray(value: BooleanArray) {
        writeSize(value.size)
        // Packs four flags into the low bits of each byte, at bit i % 4 of byte i / 4: five flags
        // need (5 + 3) / 4 = 2 bytes, and flag 4 lands in bit 0 of byte 1.
        val buf = ByteArray((value.size + 3) / 4)
        for (i in value.indices) {
            if (value[i])
                buf[i / 4] = buf[i / 4] or (1 shl (i % 4)).toByte()
        }
        stream.writeByteArray(buf)
    }

    fun writeBooleanArray2(value: Array<BooleanArray>) {
        writeSize(value.size)
        for (temp in value) {
            writeBooleanArray(temp)
        }
    }

    fun writeBooleanArray3(value: Array<Array<BooleanArray>>) {
        writeSize(value.size)
        for (temp in value) {
            writeBooleanArray2(temp)
        }
    }

    fun writeByte(value: Byte) {
        stream.writeByte(value)
    }

    fun writeByteArray(value: ByteArray) {
        writeSize(value.size)
        stream.writeByteArray(value)
    }

    fun writeChar(value: Char) {
        stream.writeChar(value)
    }

    fun writeCharArray(value: CharArray) {
        writeSize(value.size)
        for (temp in value) {
            stream.writeChar(temp)
        }
    }

    fun writeCharArray2(value: Array<CharArray>) {
        writeSize(value.size)
        for (temp in value) {
            writeCharArray(temp)
        }
    }

    fun writeDouble(value: Double) {
        stream.writeDouble(value)
    }

    fun writeDoubleArray(value: DoubleArray) {
        writeSize(value.size)
        writeAlignment(8)
        for (temp in value) {
            writeDouble(temp)
        }
    }

    /**
     * Hands func the raw stream, so no count or padding is written for the entity.
     */
    fun <T> writeEntity(value: T, func: (T, EncodeByteArrayOutStream) -> Unit) {
        func(value, stream)
    }

    fun writeFloat(value: Float) {
        stream.writeFloat(value)
    }

    fun writeFloatArray(value: FloatArray) {
        writeSize(value.size)
        writeAlignment(4)
        for (temp in value) {
            writeFloat(temp)
        }
    }

    fun writeInt(value: Int) {
        stream.writeInt(value)
    }

    fun writeIntArray(value: IntArray) {
        writeSize(value.size)
        writeAlignment(4)
        for (temp in value) {
            writeInt(temp)
        }
    }

    fun writeIntArray2(value: Array<IntArray>) {
        writeSize(value.size)
        for (temp in value) {
            writeIntArray(temp)
        }
    }

    fun <T> writeList(value: List<T>, func: (T) -> Unit) {
        // The written count and the items iterated both come from this one copy.
        val list = ArrayList(value)
        writeSize(list.size)
        for (temp in list) {
            func(temp)
        }
    }

    fun <T> writeListEntity(value: List<T>, func: (T, EncodeByteArrayOutStream) -> Unit) {
        val list = ArrayList(value)
        writeSize(list.size)
        for (temp in list) {
            func(temp, stream)
        }
    }

    fun writeLong(value: Long) {
        stream.writeLong(value)
    }

    fun writeLongArray(value: LongArray) {
        writeSize(value.size)
        writeAlignment(8)
        for (temp in value) {
            writeLong(temp)
        }
    }

    fun <T> writeNullableValue(value: T?, func: (T) -> Unit) {
        if (value != null) {
            // A present value is preceded by a 1 byte; null writes only a 0 byte.
            stream.write(1)
            func(value)
        } else stream.write(0)
    }

    fun writeString(value: String) {
        // The count is the encoded byte length, not the character count, so a multibyte character
        // adds more than one.
        val buffer = value.toByteArray()
        writeSize(buffer.size)
        stream.writeByteArray(buffer)
    }

}
