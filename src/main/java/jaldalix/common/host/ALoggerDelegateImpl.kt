/*
 * Connects the host's logger delegate to com.bytedance.common.utility.Logger. One LoggerWriter is
 * built on first request and then reused; each of its five level methods passes tag, message and
 * optional throwable straight to the same-named Logger call. initALogger passes the given context
 * to ALoggerInitializer.
 */
package jaldalix.common.host

import android.content.Context
import com.bytedance.common.utility.Logger
import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.ALoggerDelegate
import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.LoggerWriter

/**
 * ALogger 日志代理实现 - 将日志调用委托到 com.bytedance.common.utility.Logger
 */
class ALoggerDelegateImpl : ALoggerDelegate {

    // 延迟创建的日志写入器
    private val writerLazy = lazy {
        object : LoggerWriter {
            override fun d(tag: String, msg: String, tr: Throwable?) {
                Logger.d(tag, msg, tr)
            }

            override fun e(tag: String, msg: String, tr: Throwable?) {
                Logger.e(tag, msg, tr)
            }

            override fun i(tag: String, msg: String, tr: Throwable?) {
                Logger.i(tag, msg, tr)
            }

            override fun v(tag: String, msg: String, tr: Throwable?) {
                Logger.v(tag, msg, tr)
            }

            override fun w(tag: String, msg: String, tr: Throwable?) {
                Logger.w(tag, msg, tr)
            }
        }
    }

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still end up sharing one
     * writer instance.
     */
    override fun getLoggerWriter(): LoggerWriter = writerLazy.value

    override fun initALogger(context: Context) {
        ALoggerInitializer.init(context)
    }
}
