/*
 * Shows one intercepted API error passed in through intent extras (status_code, code, path, logid,
 * msg), plus the SDK version. Both buttons read their values back from the TextViews, not from the
 * intent. So the report posted to the API error URL contains the displayed text, label prefixes
 * included, along with package, app name, SDK version and app id. The copy button puts the path,
 * logid and message lines on the clipboard. Layout and view ids are resolved by name through
 * DynamicR.
 */
package com.bytedance.ttgame.tob.common.host.main.debug

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import com.bytedance.ttgame.tob.common.host.base.impl.core.CommonCoreData
import com.bytedance.ttgame.tob.framework.dynamic_r.DynamicR

import jaldalix.common.host.HostSettings
import jaldalix.common.host.ReportHelper

import org.json.JSONObject

/**
 * A getter, so the URL follows the current HostSettings.reportBaseUrl on each read.
 */
val URL_REPORT_ERROR: String get() = HostSettings.reportBaseUrl + "/cloud_utools/invoke/reportApiError"
/**
 * Describtion ：接口错误拦截
 */
class InterceptorActivity : Activity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(DynamicR.getResId("jaldalix_debug_mode_activity_interceptor", "layout"))
        findViewById<Button>(DynamicR.getResId("debug_mode_btn_report_error", "id")).setOnClickListener(this)
        findViewById<Button>(DynamicR.getResId("debug_mode_btn_copy_error", "id")).setOnClickListener(this)

        showInterceptorInfo()

    }

    /**
     * The ids are runtime DynamicR lookups compared in order. A null view matches no branch.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            DynamicR.getResId("debug_mode_btn_report_error", "id") -> {
                val reportParams = JSONObject().apply {
                    // Each value is the TextView text as set by showInterceptorInfo, so
                    // status_code, error_code, error_path and error_msg carry their label
                    // prefixes. For example, a status of 500 is sent with its label in front, not
                    // as the bare number.
                    put("status_code", findViewById<TextView>(DynamicR.getResId("debug_mode_status_code", "id")).text)
                    put("error_code", findViewById<TextView>(DynamicR.getResId("debug_mode_error_code", "id")).text)
                    put("error_path", findViewById<TextView>(DynamicR.getResId("debug_mode_error_path", "id")).text)
                    put("error_logid", findViewById<TextView>(DynamicR.getResId("debug_mode_error_logid", "id")).text)
                    put("error_msg", findViewById<TextView>(DynamicR.getResId("debug_mode_error_msg", "id")).text)
                    put("pkg_name", packageName)
                    put("app_name", ReportHelper.getAppName(this@InterceptorActivity))
                    put("sdk_version", CommonCoreData.getInstance().hostVersion.first)
                    put("app_id", CommonCoreData.getInstance().config.appId)
                }.toString()
                ReportHelper.postReport(URL_REPORT_ERROR, reportParams, this@InterceptorActivity)
            }
            DynamicR.getResId("debug_mode_btn_copy_error", "id") -> {
                // Three lines joined by newlines: the path line with its label, the raw logid, and
                // the message line with its label. The status and error codes are not copied.
                val reportPrams = StringBuilder().apply {
                    append(findViewById<TextView>(DynamicR.getResId("debug_mode_error_path", "id")).text.toString()).append("\n")
                    append(findViewById<TextView>(DynamicR.getResId("debug_mode_error_logid", "id")).text.toString()).append("\n")
                    append(findViewById<TextView>(DynamicR.getResId("debug_mode_error_msg", "id")).text.toString())
                }.toString()
                val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val mClipData = ClipData.newPlainText("interceptor_error", reportPrams)
                cm.setPrimaryClip(mClipData)
                Toast.makeText(this, "已复制到剪切板", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun showInterceptorInfo() {
        findViewById<TextView>(DynamicR.getResId("debug_mode_sdk_version", "id")).text = "SDK版本：${CommonCoreData.getInstance().hostVersion.first as String}"
        // A missing status_code or code extra shows -1. A missing path shows the text "null" after
        // the label, because of string templating.
        findViewById<TextView>(DynamicR.getResId("debug_mode_status_code", "id")).text = "状态码: ${intent.getIntExtra("status_code", -1)}"
        findViewById<TextView>(DynamicR.getResId("debug_mode_error_code", "id")).text = "错误码: ${intent.getIntExtra("code", -1)}"
        findViewById<TextView>(DynamicR.getResId("debug_mode_error_path", "id")).text = "接口名称: ${intent.getStringExtra("path")}"
        // logid and msg only overwrite the views when their extras are present. Otherwise the
        // layout's text stays and is what the buttons read. logid is shown without a label.
        if (intent.hasExtra("logid"))
            findViewById<TextView>(DynamicR.getResId("debug_mode_error_logid", "id")).text = intent.getStringExtra("logid")
        if (intent.hasExtra("msg"))
            findViewById<TextView>(DynamicR.getResId("debug_mode_error_msg", "id")).text = "报错信息: ${intent.getStringExtra("msg")}"
    }


}
