/*
 * Network interceptor that lets each request go through and then decides whether to open
 * InterceptorActivity. A successful response body is turned back into JSON with Gson and its
 * "code" field is checked. A Cronet failure is checked by its status code instead. Both paths fill
 * one Intent, start the activity from the application context, and pass the original response or
 * exception on to the caller.
 */
package jaldalix.common.host

import android.content.Context
import android.content.Intent
import android.util.Log
import com.bytedance.frameworks.baselib.network.http.cronet.impl.CronetIOException
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.intercept.Interceptor
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.common.host.framework.FrameworkInit
import com.bytedance.ttgame.tob.common.host.main.debug.InterceptorActivity
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import com.google.gson.Gson
import org.json.JSONObject

class DebugModeInterceptor : Interceptor {

    private val TAG = "DebugModeInterceptor"
    private val appContextLazy = lazy { FrameworkInit.app.applicationContext }
    private val appContext: Context? get() = appContextLazy.value

    private val osdkTypeLazy = lazy {
        (ServiceManager.getService(ICoreDataService::class.java) as ICoreDataService).osdkType
    }
    private val osdkType: String get() = osdkTypeLazy.value

    //需要过虑掉的path和code
    private val allowedPaths = mutableListOf("/osdk/account/auto_login" to 201101, "/osdk/account/login" to 201101)

    /**
     * 判断path和code是否在过滤列表中（仅Android_Merge类型生效）
     */
    private fun isAllowedPath(path: String, code: Int): Boolean {
        for (allowedPath in allowedPaths) {
            // Example: /osdk/account/login with code 201101 matches only when osdkType is
            // "Android_Merge"; with any other type the same pair still jumps.
            if (osdkType == "Android_Merge" && allowedPath.first == path && allowedPath.second == code) {
                return true
            }
        }
        return false
    }

    override fun intercept(chain: Interceptor.Chain?): SsResponse<*>? {
        //正常请求
        val result = runCatching { chain?.proceed(chain.request()) }
        val response by lazy {
            result.getOrThrow()
        }
        //管理返回码跳转
        val jumpIntent = Intent(appContext, InterceptorActivity::class.java)
        var shouldJump = false
        try {
            // A null body becomes the text "null", which JSONObject rejects, so such a response
            // goes to the catch and is returned without a jump.
            val passResponse = Gson().toJson(response?.body())
            val bodyJson = JSONObject(passResponse)
            // Codes 0 and -1 never jump; any other code jumps unless its path and code pair is
            // filtered.
            if (bodyJson.has("code") && bodyJson.getInt("code") != 0 && bodyJson.getInt("code") != -1) {
                //debugmode强制跳转
                val path = chain?.request()?.path ?: ""
                if (!isAllowedPath(path, bodyJson.getInt("code"))) {
                    shouldJump = true
                    Log.e(TAG, "path:" + chain?.request()?.path + " status_code:" + response?.code())
                    jumpIntent.putExtra("status_code", response?.code())
                    jumpIntent.putExtra("path", chain?.request()?.path)
                    if (bodyJson.has("code") && bodyJson.getInt("code") != 0) {
                        if (response?.headers()?.isNotEmpty() == true) {
                            for (header in response!!.headers()) {
                                // Only the first header whose text contains x-tt-logid, ignoring
                                // case, is passed, and it is passed as the whole header string.
                                if (header.toString().contains("x-tt-logid", true)) {
                                    jumpIntent.putExtra("logid", header.toString())
                                    break
                                }
                            }
                        }
                        if (bodyJson.has("message")) {
                            jumpIntent.putExtra("msg", bodyJson.getString("message"))
                        }
                        jumpIntent.putExtra("code", bodyJson.getInt("code"))
                    }
                }
            }
        } catch (e: Exception) {
            // The request is sent once; if it failed, each access to response throws its exception
            // again. If only the JSON parsing failed, the response is returned without a jump.
            try {
                //请求本身失败时，再次获取会抛出CronetIOException
                return response
            } catch (e: CronetIOException) {
                // A status code of 0 skips the jump; the exception is then thrown again at the
                // final return.
                if (e.statusCode != 0) {
                    shouldJump = true
                    Log.e(TAG, "path:" + chain?.request()?.path + " status_code:" + e?.statusCode)
                    jumpIntent.putExtra("status_code", e.statusCode)
                    jumpIntent.putExtra("path", chain?.request()?.path)
                }
            }
        }
        if (shouldJump) {
            // The flag is needed because the activity is started from the application context, not
            // from an activity.
            jumpIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            appContext?.startActivity(jumpIntent)
        }
        // After a caught CronetIOException this read throws it again, so the caller still sees the
        // failure once the activity has been started.
        return response
    }
}
