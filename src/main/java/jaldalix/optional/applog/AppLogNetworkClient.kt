/*
 * get and post both go through request. It opens one connection, sends the headers and an optional
 * body, and reads the whole reply as text.
 */
package jaldalix.optional.applog

import com.bytedance.applog.network.INetworkClient
import java.net.HttpURLConnection
import java.net.URL

/**
 * AppLog's HTTP: plain HttpURLConnection requests that return the response body.
 */
class AppLogNetworkClient : INetworkClient {

    override fun get(url: String, headers: Map<String, String>?): String {
        return request(url, "GET", null, headers)
    }

    override fun post(url: String, data: ByteArray?, headers: Map<String, String>?): String {
        return request(url, "POST", data, headers)
    }

    private fun request(url: String, method: String, data: ByteArray?, headers: Map<String, String>?): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method
            // The 15 000 ms limit applies separately to connecting and to each read.
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            headers?.forEach { (key, value) -> connection.setRequestProperty(key, value) }
            if (data != null) {
                // doOutput must be set before the output stream is opened. A null body sends
                // nothing, so a POST can go out empty.
                connection.doOutput = true
                connection.outputStream.use { it.write(data) }
            }
            // A status of 400 or more reads errorStream, so a 404, for example, returns its error
            // body instead of throwing. A missing stream gives an empty string.
            val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
            return stream?.bufferedReader()?.use { it.readText() }.orEmpty()
        } finally {
            // Connection and I/O failures propagate to the caller, but disconnect runs either way.
            connection.disconnect()
        }
    }

    companion object {
        private const val TIMEOUT_MS = 15_000
    }
}
