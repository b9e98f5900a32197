/*
 * Holds the settings for opening a WS long-connection channel: the channel number, parent product
 * id, app key, app id and version, device and install ids, request URLs and extra string pairs.
 * The nested Builder writes these fields into a single instance that build() hands back, and
 * callers read them through the getters. Numbers left unset stay 0 and strings left unset stay
 * empty.
 */
package com.bytedance.ttgame.tob.common.plugin.api.ws.bean

import java.util.ArrayList
import java.util.HashMap

/**
 * @Description WS 初始化信息
 */
class WsInitInfo {

    /**
     * 渠道编号
     */
    @JvmField
    internal var channelId: Int = 0

    /**
     * 父 ProductId
     */
    @JvmField
    internal var fpid: Int = 0

    /**
     * WS 长连接信道 AppKey
     */
    @JvmField
    internal var appKey: String = ""

    /**
     * 应用 Aid
     */
    @JvmField
    internal var aid: Int = 0

    /**
     * 应用 Version
     */
    @JvmField
    internal var appVersion: Int = 0

    @JvmField
    internal var deviceId: String = ""

    @JvmField
    internal var installId: String = ""

    @JvmField
    internal val urls: ArrayList<String> = arrayListOf()

    @JvmField
    internal val extras: HashMap<String, String> = hashMapOf()

    fun getAid(): Int {
        return aid
    }

    fun getAppKey(): String {
        return appKey
    }

    fun getAppVersion(): Int {
        return appVersion
    }

    fun getChannelId(): Int {
        return channelId
    }

    fun getDeviceId(): String {
        return deviceId
    }

    fun getExtras(): Map<String, String> {
        return extras
    }

    fun getFPID(): Int {
        return fpid
    }

    fun getInstallId(): String {
        return installId
    }

    /**
     * Returns the backing list itself, typed as read-only; it keeps insertion order and any
     * duplicates added through urls() and url().
     */
    fun getUrls(): List<String> {
        return urls
    }

    class Builder(channelId: Int) {
        /**
         * One instance is created per Builder and filled in place; build() returns this same
         * object, so a setter called after build() still changes the value already built.
         */
        private val wsInitInfo = WsInitInfo()

        fun build(): WsInitInfo {
            return wsInitInfo
        }

        /**
         * Relies on declaration order: wsInitInfo is declared above this block, so the instance
         * already exists when the channel number is stored.
         */
        init {
            wsInitInfo.channelId = channelId
        }

        /**
         * 父 ProductId
         */
        fun fpid(fpid: Int): Builder {
            wsInitInfo.fpid = fpid
            return this
        }

        /**
         * WS 长连接信道 AppKey
         */
        fun appKey(appKey: String): Builder {
            wsInitInfo.appKey = appKey
            return this
        }

        /**
         * 应用 Info
         */
        fun appInfo(aid: Int, appVersion: Int): Builder {
            wsInitInfo.aid = aid
            wsInitInfo.appVersion = appVersion
            return this
        }

        /**
         * 设备 Info
         */
        fun deviceInfo(deviceId: String, installId: String): Builder {
            wsInitInfo.deviceId = deviceId
            wsInitInfo.installId = installId
            return this
        }

        fun urls(urls: List<String>): Builder {
            // Appends rather than replaces, so urls(listOf(a)) followed by url(b) gives [a, b].
            wsInitInfo.urls.addAll(urls)
            return this
        }

        /**
         * 请求地址
         */
        fun url(url: String): Builder {
            wsInitInfo.urls.add(url)
            return this
        }

        fun extras(extras: Map<String, String>): Builder {
            // Merges into the existing map and the later call wins on a repeated key, so extra(k,
            // x) followed by extras(mapOf(k to y)) leaves y.
            wsInitInfo.extras.putAll(extras)
            return this
        }

        /**
         * 扩展用字段
         */
        fun extra(key: String, value: String): Builder {
            wsInitInfo.extras[key] = value
            return this
        }
    }

    override fun toString(): String {
        return "WsInitInfo(" +
                "channelId = $channelId, " +
                "fpid = $fpid, " +
                "appKey = '$appKey',aid = $aid, " +
                "appVersion = $appVersion, " +
                "deviceId = '$deviceId'" +
                ", installId = '$installId'" +
                ", urls = $urls" +
                ", extras = $extras" +
                ")"
    }
}
