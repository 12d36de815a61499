package com.cyroren.tattoo.models

import com.cyroren.tattoo.utils.download.PublicDownload
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.rules.ExternalResource
import java.io.File
import java.net.URLDecoder

/**
 * Storage host for the tests: a MockWebServer on the local port that the tattoo.storage.host setting
 * names (pom.xml reserves it), serving the folder of stubs/storage-server unless [put] says otherwise.
 */
class RemoteStorage : ExternalResource() {
    val server = MockWebServer()
    private val objects = mutableMapOf<String, MockResponse>()

    override fun before() {
        val host = HttpUrl.get(PublicDownload.HOST)
        check(host.host() == "127.0.0.1") { "tattoo.storage.host must name this machine: $host" }
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                objects[request.path] ?: served(Regex("/v0/b/[^/]+/o/([^/?]+)\\?alt=media").matchEntire(request.path)?.groupValues?.get(1))
        }
        server.start(host.port())
    }

    private fun served(name: String?): MockResponse {
        val file = File("stubs/storage-server/files", URLDecoder.decode(name ?: "-", "UTF-8"))
        return if (name != null && file.isFile) MockResponse().setBody(Buffer().write(file.readBytes())) else MockResponse().setResponseCode(404)
    }

    override fun after() = server.shutdown()

    /** Serves [response] for an object name such as list/tattoos.json, at the path the app asks for. */
    fun put(name: String, response: MockResponse) {
        objects["/v0/b/YOUR_STORAGE_BUCKET/o/${name.replace("/", "%2F")}?alt=media"] = response
    }

    fun put(name: String, body: String) = put(name, MockResponse().setBody(body))
}
