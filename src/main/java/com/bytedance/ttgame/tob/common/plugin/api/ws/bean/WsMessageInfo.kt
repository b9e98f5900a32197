/*
 * Describes one message sent or received over the WS channel: routing numbers (channel, sequence,
 * log id, service and method), string headers, a payload with its encoding and type labels, an
 * optional ComponentName for the reply, and extra string pairs. The nested Builder fills one
 * instance in place and build() returns that same object. Readers go through the getters, and
 * toString writes out every field, including the full payload.
 */
package com.bytedance.ttgame.tob.common.plugin.api.ws.bean

import android.content.ComponentName

import java.util.Arrays
import java.util.HashMap

/**
 * @Description WS 消息信息
 */
class WsMessageInfo {
    /**
     * 渠道编号
     */
    @JvmField
    internal var channelId: Int = 0

    /**
     * 序列码
     */
    @JvmField
    internal var seqId: Long = 0

    @JvmField
    internal var logId: Long = 0

    @JvmField
    internal var service: Int = 0

    @JvmField
    internal var method: Int = 0

    /**
     * headers - 建议
     */
    @JvmField
    internal val msgHeaders: HashMap<String, String> = hashMapOf()

    /**
     * 标识 Payload 的数据使用什么样的编码格式
     */
    @JvmField
    internal var payloadEncoding: String = ""

    /**
     * 标识 Payload 的格式
     */
    @JvmField
    internal var payloadType: String = ""

    /**
     * 收发的数据实体
     */
    @JvmField
    internal var payload: ByteArray = byteArrayOf()

    /**
     * 响应 ComponentName
     */
    @JvmField
    internal var replayToComponentName: ComponentName? = null

    @JvmField
    internal val extras: HashMap<String, String> = hashMapOf()

    fun getChannelId(): Int {
        return channelId
    }

    fun getExtras(): Map<String, String> {
        return extras
    }

    fun getLogId(): Long {
        return logId
    }

    fun getMethod(): Int {
        return method
    }

    fun getMsgHeaders(): Map<String, String> {
        return msgHeaders
    }

    /**
     * Returns the stored array itself, so writing into it changes this message's payload.
     */
    fun getPayLoad(): ByteArray {
        return payload
    }

    fun getPayloadEncoding(): String {
        return payloadEncoding
    }

    fun getPayloadType(): String {
        return payloadType
    }

    /**
     * Null when the Builder never set one or was given null.
     */
    fun getReplayToComponentName(): ComponentName? {
        return replayToComponentName
    }

    fun getSeqId(): Long {
        return seqId
    }

    fun getService(): Int {
        return service
    }

    class Builder(channelId: Int) {
        private val wsMessageInfo = WsMessageInfo()

        fun build(): WsMessageInfo {
            return wsMessageInfo
        }

        /**
         * Relies on wsMessageInfo being declared above, so the instance exists before the channel
         * number is written.
         */
        init {
            wsMessageInfo.channelId = channelId
        }

        /**
         * 响应 ComponentName
         */
        fun replyComponentName(replayToComponentName: ComponentName?): Builder {
            // Null is accepted and overwrites any earlier value.
            wsMessageInfo.replayToComponentName = replayToComponentName
            return this
        }

        fun seqId(seqId: Long): Builder {
            wsMessageInfo.seqId = seqId
            return this
        }

        fun logId(logId: Long): Builder {
            wsMessageInfo.logId = logId
            return this
        }

        /**
         * 服务号
         */
        fun serviceAndMethod(service: Int, method: Int): Builder {
            wsMessageInfo.service = service
            wsMessageInfo.method = method
            return this
        }

        /**
         * msgHeaders（建议）
         */
        fun msgHeaders(msgHeaders: Map<String, String>): Builder {
            // Merges into the existing headers; a key given again through msgHeader() or a later
            // msgHeaders() replaces the earlier value.
            wsMessageInfo.msgHeaders.putAll(msgHeaders)
            return this
        }

        /**
         * msgHeader（建议）
         */
        fun msgHeader(key: String, value: String): Builder {
            wsMessageInfo.msgHeaders[key] = value
            return this
        }

        /**
         * payload 相关
         *
         * @param payloadEncoding 编码方法
         * @param payloadType 数据格式
         * @param payload payload 数据
         */
        fun payloadInfo(payloadEncoding: String, payloadType: String, payload: ByteArray): Builder {
            wsMessageInfo.payloadEncoding = payloadEncoding
            wsMessageInfo.payloadType = payloadType
            // Stores the caller's array rather than a copy, so later changes to that array show up
            // in the message and in toString.
            wsMessageInfo.payload = payload
            return this
        }

        fun extras(extras: Map<String, String>): Builder {
            // Follows the same merge rule as the headers: the later value wins for a repeated key.
            wsMessageInfo.extras.putAll(extras)
            return this
        }

        /**
         * 扩展用字段
         */
        fun extra(key: String, value: String): Builder {
            wsMessageInfo.extras[key] = value
            return this
        }
    }

    override fun toString(): String {
        // Prints the payload byte by byte as signed decimals, so bytes 0x01 and 0xFF appear as [1,
        // -1], and a large payload yields a long string.
        return "WsMessageInfo(" +
                "channelId = $channelId, " +
                "seqId = $seqId, " +
                "logId = $logId, " +
                "service = $service, " +
                "method = $method, " +
                "msgHeaders = ${msgHeaders.toString()}, " +
                "payloadEncoding = '$payloadEncoding', " +
                "payloadType = '$payloadType'" +
                ", payload = ${Arrays.toString(payload)}" +
                ", replayToComponentName = $replayToComponentName" +
                ", extras = $extras" +
                ")"
    }
}
