/*
 * Registers its own class name with SsCronetHttpClient as the custom Cronet client and forwards
 * every ICronetClient call to an instance of an implementation class chosen at run time. setup
 * stores that class. Each proxy instance then builds one instance of it on first use and delegates
 * every interface method to it. setup must run before the first delegated call, or reading the
 * unset class fails. Each method first consults PatchProxy.proxy and returns that result instead
 * whenever it is non-null.
 */
package com.bytedance.ttgame.tob.common.host.framework.network.ttnet

import android.content.Context

import com.bytedance.frameworks.baselib.network.http.cronet.ICronetClient
import com.bytedance.frameworks.baselib.network.http.cronet.impl.SsCronetHttpClient
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import java.net.HttpURLConnection
import java.util.concurrent.Executor

/**
 * 将ICronetClient的调用转发给通过setup()注册的实际客户端类的实例
 */
class CronetProxyClient : ICronetClient {

    companion object {
        /**
         * Handed to each PatchProxy.proxy call in this class.
         */
        private var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Read only when a proxy creates its client, not at setup. Calling setup again before a
         * proxy's first call therefore changes which class that proxy builds. Reading it before
         * any setup throws UninitializedPropertyAccessException.
         */
        lateinit var sRealClientClass: Class<out ICronetClient>

        @JvmStatic
        fun setup(realClientClass: Class<out ICronetClient>) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(realClientClass),
                    this,
                    changeQuickRedirect,
                    false,
                    "b16fc0ce24ce4eccbf74e72dc1388065"
                ) != null
            ) {
                return
            }
            // The class is stored first, so it is already set by the time SsCronetHttpClient is
            // told to use the proxy.
            sRealClientClass = realClientClass
            // 将CronetProxyClient注册为自定义Cronet客户端，实际调用转发给sRealClientClass的实例
            SsCronetHttpClient.setCustomCronetClientClass(CronetProxyClient::class.java.name)
        }
    }

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls on one proxy create a
     * single client; separate proxy instances each create their own.
     */
    private val mClientLazy = lazy(object : () -> ICronetClient {
        override fun invoke(): ICronetClient {
            val result: PatchProxyResult? = PatchProxy.proxy(
                emptyArray<Any>(),
                this,
                changeQuickRedirect,
                false,
                "bb5c542794258aab33e0f2d8f3364511"
            )
            if (result != null) {
                return result.result as ICronetClient
            }
            // Class.newInstance needs an accessible no-argument constructor; any exception it
            // raises surfaces from the first delegated call on this proxy.
            return sRealClientClass.newInstance()
        }
    })

    private val mClient: ICronetClient
        get() {
            val result: PatchProxyResult? = PatchProxy.proxy(
                emptyArray<Any>(),
                this,
                changeQuickRedirect,
                false,
                "361e08c1fc1c88c8e44599fa536fec0b"
            )
            // PatchProxy is consulted on every read, so a supplied result replaces the client for
            // that call only, and the lazy client is not built by that read.
            return (if (result != null) result.result else mClientLazy.value) as ICronetClient
        }

    override fun openConnection(
        context: Context?,
        url: String?,
        enableHttpDns: Boolean,
        userAgent: String?,
        requestFinishedInfoExecutor: Executor?
    ): HttpURLConnection {
        // Booleans are passed to PatchProxy as bytes, 1 for true and 0 for false; enableHttpDns =
        // true goes in as 1.
        val result: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(
                context,
                url,
                (if (enableHttpDns) 1 else 0).toByte(),
                userAgent,
                requestFinishedInfoExecutor
            ),
            this,
            changeQuickRedirect,
            false,
            "4effe4b8f9abaf6719f9ba346dcb1957"
        )
        return if (result != null) {
            result.result as HttpURLConnection
        } else {
            // The real client's connection is returned unchanged, so callers can pass it back to
            // the other delegated methods below.
            mClient.openConnection(
                context,
                url,
                enableHttpDns,
                userAgent,
                requestFinishedInfoExecutor
            )
        }
    }

    override fun getCronetInternalErrorCode(connection: HttpURLConnection?): Int {
        val result: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(connection),
            this,
            changeQuickRedirect,
            false,
            "5a2e386dd751f6b88716d128c4d3ea01"
        )
        return if (result != null) {
            result.result as Int
        } else {
            mClient.getCronetInternalErrorCode(connection)
        }
    }

    override fun getRequestMetrics(connection: HttpURLConnection?, metricsMap: MutableMap<String, Any>?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(connection, metricsMap),
                this,
                changeQuickRedirect,
                false,
                "23f4e8fbab3884b305ce08c482116645"
            ) != null
        ) {
            return
        }
        mClient.getRequestMetrics(connection, metricsMap)
    }

    override fun setCronetEngine(
        context: Context?,
        enableQuic: Boolean,
        enableHttp2: Boolean,
        enableSdch: Boolean,
        enableHttpDns: Boolean,
        userAgent: String?,
        requestFinishedInfoExecutor: Executor?,
        forceInit: Boolean
    ) {
        // All five flags are converted the same way, so the argument array always holds eight
        // entries in parameter order.
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    context,
                    (if (enableQuic) 1 else 0).toByte(),
                    (if (enableHttp2) 1 else 0).toByte(),
                    (if (enableSdch) 1 else 0).toByte(),
                    (if (enableHttpDns) 1 else 0).toByte(),
                    userAgent,
                    requestFinishedInfoExecutor,
                    (if (forceInit) 1 else 0).toByte()
                ),
                this,
                changeQuickRedirect,
                false,
                "8a874b6e6388e4e3be119f56a7eadff1"
            ) != null
        ) {
            return
        }
        // Every argument, including the original Boolean values, reaches the real client
        // untouched.
        mClient.setCronetEngine(
            context,
            enableQuic,
            enableHttp2,
            enableSdch,
            enableHttpDns,
            userAgent,
            requestFinishedInfoExecutor,
            forceInit
        )
    }

    override fun getCronetVersion(): String {
        val result: PatchProxyResult? = PatchProxy.proxy(
            emptyArray<Any>(),
            this,
            changeQuickRedirect,
            false,
            "502c726e56dc7524aa58c18fcc67c45b"
        )
        return if (result != null) {
            result.result as String
        } else {
            // Kotlin property syntax for the delegate's getCronetVersion().
            mClient.cronetVersion
        }
    }

    override fun setCronetBootFailureChecker(checker: ICronetClient.ICronetBootFailureChecker?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(checker),
                this,
                changeQuickRedirect,
                false,
                "ddf901ddc90a9a87581facdc6ac3d486"
            ) != null
        ) {
            return
        }
        // The checker goes to the real client as is, including null.
        mClient.setCronetBootFailureChecker(checker)
    }

    override fun isCronetHttpURLConnection(connection: HttpURLConnection?): Boolean {
        val result: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(connection),
            this,
            changeQuickRedirect,
            false,
            "0f59aa955a85517ddac38678359c2ed6"
        )
        return if (result != null) {
            result.result as Boolean
        } else {
            // The answer comes from the real client, so it reflects that implementation's own
            // connection type.
            mClient.isCronetHttpURLConnection(connection)
        }
    }

}
