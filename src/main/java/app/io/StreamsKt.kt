/*
 * Adds text and byte helpers for readers and URLs. readText and copyTo copy characters through a
 * fixed buffer. forEachLine reads line by line and closes the reader when done.
 */
package app.io

import java.io.BufferedReader
import java.io.IOException
import java.io.Reader
import java.io.StringWriter
import java.io.Writer
import java.net.URL

fun Reader.copyTo(out: Writer, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
    var charsCopied: Long = 0
    val buffer = CharArray(bufferSize)
    var chars = read(buffer)
    // read returns -1 at end of stream, which ends the loop. A return of 0 writes nothing and
    // loops again.
    while (chars >= 0) {
        out.write(buffer, 0, chars)
        charsCopied += chars.toLong()
        chars = read(buffer)
    }
    return charsCopied
}

/**
 * A reader that is already buffered is used as it is, and use closes it even if the action throws.
 */
fun Reader.forEachLine(action: (String) -> Unit): Unit =
    (if (this is BufferedReader) this else BufferedReader(this, DEFAULT_BUFFER_SIZE)).use { it.lineSequence().forEach(action) }

fun BufferedReader.lineSequence(): Sequence<String> = generateSequence { readLine() }

@Throws(IOException::class)
fun URL.readBytes(): ByteArray {
    // use closes the URL stream after all its bytes are read.
    return openStream().use { it.readBytes() }
}

fun Reader.readText(): String {
    val buffer = StringWriter()
    copyTo(buffer)
    return buffer.toString()
}
