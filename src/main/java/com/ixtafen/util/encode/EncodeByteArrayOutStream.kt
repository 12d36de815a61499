package com.ixtafen.util.encode

import java.io.IOException
import java.io.OutputStream
import java.nio.ByteOrder
import java.nio.charset.Charset

class EncodeByteArrayOutStream @JvmOverloads constructor(size: Int = 32): OutputStream() {
    companion object {
        /**
         * The typed writers write in the device's native byte order, so the same value can
         * produce different bytes on different devices.
         */
        private val LITTLE_ENDIAN = ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN
        private val UTF8 = Charset.forName("UTF8")
    }

    /**
     * The buffer where data is stored.
     */
    private var buf: ByteArray

    /**
     * The number of valid bytes in the buffer.
     */
    private var count = 0

    init {
        // Zero is allowed; the first grow then uses the requested size, since doubling 0 stays 0.
        if (size < 0) {
            throw IllegalArgumentException("Negative initial size: $size")
        }
        buf = ByteArray(size)
    }

    /**
     * Increases the capacity if it does not fit the desired minimum
     * capacity.
     *
     * @param minCapacity the desired minimum capacity
     */
    private fun ensureCapacity(minCapacity: Int) {
        // overflow-conscious code
        if (minCapacity - buf.size > 0){
            // The subtraction also catches a count + n that overflowed to a negative value; grow
            // then turns that into OutOfMemoryError.
            grow(minCapacity)
        }
    }

    /**
     * Increases the capacity to ensure that it can hold at least the
     * number of elements specified by the minimum capacity argument.
     *
     * @param minCapacity the desired minimum capacity
     */
    private fun grow(minCapacity: Int) {
        // overflow-conscious code
        val oldCapacity = buf.size
        // Doubles the capacity, e.g. 32 becomes 64; if one write needs 100, it grows straight to
        // 100.
        var newCapacity = oldCapacity shl 1
        if (newCapacity - minCapacity < 0){
            newCapacity = minCapacity
        }
        // Doubling overflowed. A negative minCapacity means the requested size itself overflowed;
        // otherwise the capacity is capped at Integer.MAX_VALUE.
        if (newCapacity < 0) {
            if (minCapacity < 0){ // overflow
                throw OutOfMemoryError()
            }
            newCapacity = Integer.MAX_VALUE
        }
        buf = buf.copyOf(newCapacity)
    }

    /**
     * Returns the buffer where data is stored.
     */
    fun buffer(): ByteArray {
        // Returns the live backing array, which is usually longer than size(); only the first
        // size() bytes are valid, and a later grow replaces the array.
        return buf
    }

    /**
     * Resets the `count` field of this byte
     * array output stream to zero, so that all currently accumulated output
     * in the output stream is discarded. The output stream can be used again,
     * reusing the already allocated buffer space.
     */
    @Synchronized
    fun reset() {
        // Old bytes are not cleared and stay visible through buffer().
        count = 0
    }

    /**
     * Returns the current size of the buffer.
     *
     * @return  the value of the `count` field, which is the number
     * of valid bytes in this output stream.
     */
    @Synchronized
    fun size(): Int {
        return count
    }

    /**
     * Creates a newly allocated byte array. Its size is the current
     * size of this output stream and the valid contents of the buffer
     * have been copied into it.
     *
     * @return the current contents of this output stream, as a byte array.
     */
    @Synchronized
    fun toByteArray(): ByteArray {
        return buf.copyOf(count)
    }

    /**
     * Converts the buffer's contents into a string by decoding the bytes
     * as UTF-8. The length of the new string may not be equal to the length
     * of the byte array.
     */
    @Synchronized
    override fun toString(): String {
        return String(buf, 0, count)
    }

    /**
     * Writes the specified byte to this byte array output stream.
     *
     * @param   b   the byte to be written.
     */
    @Synchronized
    override fun write(b: Int) {
        ensureCapacity(count + 1)
        buf[count] = b.toByte()
        count++
    }

    fun writeByte(value: Byte){
        ensureCapacity(count + 1)
        buf[count++] = value
    }
    fun writeChar(value: Char){
        // The char is written as its 16-bit code unit.
        writeInt16(value.code)
    }
    fun writeInt16(value: Int){
        ensureCapacity(count + 2)
        if(!LITTLE_ENDIAN) {
            buf[count++] = (value ushr 8).toByte()
            buf[count++] = (value).toByte()
        }else {
            buf[count++] = (value).toByte()
            buf[count++] = (value ushr 8).toByte()
        }
    }
    fun writeInt(value: Int){
        ensureCapacity(count + 4)
        if(!LITTLE_ENDIAN) {
            buf[count++] = (value shr 24).toByte()
            buf[count++] = (value shr 16).toByte()
            buf[count++] = (value shr 8).toByte()
            buf[count++] = (value).toByte()
        } else {
            buf[count++] = (value).toByte()
            buf[count++] = (value shr 8).toByte()
            buf[count++] = (value shr 16).toByte()
            buf[count++] = (value shr 24).toByte()
        }
    }
    fun writeLong(value: Long){
        ensureCapacity(count + 8)
        if(!LITTLE_ENDIAN) {
            buf[count++] = (value ushr 56).toByte()
            buf[count++] = (value ushr 48).toByte()
            buf[count++] = (value ushr 40).toByte()
            buf[count++] = (value ushr 32).toByte()
            buf[count++] = (value ushr 24).toByte()
            buf[count++] = (value ushr 16).toByte()
            buf[count++] = (value ushr 8).toByte()
            buf[count++] = (value).toByte()
        } else {
            buf[count++] = (value).toByte()
            buf[count++] = (value ushr 8).toByte()
            buf[count++] = (value ushr 16).toByte()
            buf[count++] = (value ushr 24).toByte()
            buf[count++] = (value ushr 32).toByte()
            buf[count++] = (value ushr 40).toByte()
            buf[count++] = (value ushr 48).toByte()
            buf[count++] = (value ushr 56).toByte()
        }
    }
    fun writeFloat(value: Float){
        // Writes the raw IEEE 754 bits, in the same byte order as writeInt.
        writeInt(value.toBits())
    }
    fun writeDouble(value: Double){
        writeLong(value.toBits())
    }

    fun writeByteArray(value: ByteArray){
        val len = value.size
        ensureCapacity(count + len)
        value.copyInto(buf, count)
        count += len
    }

    /**
     * Writes the complete contents of this byte array output stream to
     * the specified output stream argument, as if by calling the output
     * stream's write method using `out.write(buf, 0, count)`.
     *
     * @param out the output stream to which to write the data.
     * @throws IOException if an I/O error occurs.
     */
    @Synchronized
    @Throws(IOException::class)
    fun writeTo(out: OutputStream) {
        out.write(buf, 0, count)
    }


    @Synchronized
    override fun write(b: ByteArray, off: Int, len: Int) {
        // The bounds are checked before anything is copied, so a rejected call leaves count
        // unchanged.
        if (off < 0 || off > b.size || len < 0 || off + len - b.size > 0){
            throw IndexOutOfBoundsException()
        }
        ensureCapacity(count + len)
        b.copyInto(buf, destinationOffset = count, startIndex = off, endIndex = off + len)
        count += len
    }
}
