/*
 * Small helpers for reporting. postReport sends a JSON body by HTTP POST on a background thread
 * and shows the outcome as a toast. getAppName reads the app's label from its own package info.
 */
package jaldalix.common.host

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

object ReportHelper {

    /**
     * Runs on its own thread and reports only through toasts posted to the main looper. The
     * success toast shows only for HTTP 200; any other status code or an IOException leads to the
     * failure toast.
     */
    fun postReport(urlStr: String, body: String, context: Context) {
        // Android forbids network access on the main thread, so all I/O runs on a new thread
        // started for each call.
        Thread {
            var connection: HttpURLConnection? = null;
            try {
                val url = URL(urlStr);
                connection = url.openConnection() as HttpURLConnection
                connection!!.setRequestMethod("POST");
                // Only the connect step has a limit, of 3000 milliseconds.
                connection!!.setConnectTimeout(3000);
                connection!!.setDoOutput(true);
                connection!!.setDoInput(true);
                connection!!.setUseCaches(false);
                connection!!.setInstanceFollowRedirects(true);
                connection!!.addRequestProperty("Content-Type", "application/json")
                // The method and headers have to be set before connect; writing the body
                // afterwards sends the request.
                connection!!.connect();
                val outputStream=connection.getOutputStream()
                outputStream.write(body.toByteArray(Charsets.UTF_8));
                outputStream.flush();
                outputStream.close();
                val buffer=java.lang.StringBuilder()
                // Reading responseCode waits for the server's reply; the body is read only for
                // 200.
                val resultCode = connection.responseCode
                if (resultCode == HttpURLConnection.HTTP_OK) {
                    val `in` = BufferedReader(InputStreamReader(connection.inputStream))
                    var line:String? = null
                    while ((`in`.readLine().also { line = it }) != null) {
                        buffer.append(line).append("\n");
                    }
                    `in`.close()
                }
                // Toasts need a looper thread, so the result is posted to the main looper.
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(context,if (resultCode == HttpURLConnection.HTTP_OK) "上报成功" else "上报失败$resultCode",Toast.LENGTH_SHORT).show()
                }
            } catch (e: IOException) {
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(context,"上报失败$e",Toast.LENGTH_SHORT).show()
                }
            } finally {
                // If disconnect throws, a second, failure toast can follow a success toast.
                connection?.let {
                    try {
                        it.disconnect()
                    } catch (e:Exception){
                        Handler(Looper.getMainLooper()).post {
                            Toast.makeText(context,"上报失败$e",Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }.start()
    }

    /**
     * Returns an empty string, not null, when the package lookup or the label resource fails, for
     * example when labelRes is 0 because the label is given as plain text.
     */
    fun getAppName(context: Context): String? {
        try {
            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(
                context.packageName, 0
            )
            val labelRes = packageInfo.applicationInfo.labelRes
            return context.resources.getString(labelRes)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

}
