/*
 * Shows the stack trace of the first crash record from CrashRecorder on a debug screen. One button
 * posts that record, with SDK version, package, app name and app id, as JSON to the crash report
 * URL. The other button copies the displayed text to the clipboard. The layout and all view ids
 * are looked up by name through DynamicR at runtime, so the click handler compares against lookup
 * results rather than constants.
 */
package com.bytedance.ttgame.tob.common.host.main.debug

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import com.bytedance.ttgame.tob.common.host.base.impl.core.CommonCoreData
import com.bytedance.ttgame.tob.framework.dynamic_r.DynamicR

import jaldalix.common.host.CrashRecorder
import jaldalix.common.host.HostSettings
import jaldalix.common.host.ReportHelper

import org.json.JSONObject

/**
 * A getter rather than a stored value, so the URL is rebuilt from HostSettings.reportBaseUrl on
 * every read.
 */
val URL_REPORT_CRASH: String get() = HostSettings.reportBaseUrl + "/cloud_utools/invoke/reportCrash"

/**
 * Describtion ：展示并上报最近一次崩溃
 */
class DebugModeActivity : Activity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(DynamicR.getResId("jaldalix_debug_mode_crash_activity", "layout"))
        findViewById<Button>(DynamicR.getResId("debug_mode_btn_report", "id")).setOnClickListener(this)
        findViewById<Button>(DynamicR.getResId("debug_mode_btn_copy_error", "id")).setOnClickListener(this)
        showCrashLog()

    }

    /**
     * The when branches are runtime lookups checked in order. A null view gives a null id that
     * matches neither branch, so nothing happens.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            DynamicR.getResId("debug_mode_btn_report", "id") -> {
                val errorList = CrashRecorder.getCrashRecords()
                // With no records, only a toast is shown and nothing is posted.
                if (errorList.isEmpty()) {
                    Toast.makeText(this, "崩溃栈为空", Toast.LENGTH_SHORT).show()
                    return
                }
                // Only index 0 is reported, the same record that showCrashLog displays.
                val errorInfo = errorList[0]
                val reportParams = JSONObject().apply {
                    put("sdk_version", CommonCoreData.getInstance().hostVersion.first)
                    put("crash", Log.getStackTraceString(errorInfo.throwable))
                    put("timestamp", errorInfo.time)
                    put("pkg_name", packageName)
                    put("app_name", ReportHelper.getAppName(this@DebugModeActivity))
                    put("app_id", CommonCoreData.getInstance().config.appId)
                }.toString()
                ReportHelper.postReport(URL_REPORT_CRASH, reportParams, this@DebugModeActivity)
            }
            DynamicR.getResId("debug_mode_btn_copy_error", "id") -> {
                val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // This copies whatever no_record_hint currently shows. That is the stack trace
                // when a crash exists; otherwise it is the layout's own text.
                val mClipData = ClipData.newPlainText("crash_error", findViewById<TextView>(DynamicR.getResId("no_record_hint", "id")).text)
                cm.setPrimaryClip(mClipData)
                Toast.makeText(this, "已复制到剪切板", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun showCrashLog() {
        val errorList = CrashRecorder.getCrashRecords()
        // With no records, the hint view keeps its layout text and gravity.
        if (errorList.isEmpty())
            return
        val errorInfo = errorList[0]

        findViewById<TextView>(DynamicR.getResId("no_record_hint", "id")).apply {
            // Left gravity keeps the multi-line trace readable instead of using the layout's
            // alignment.
            gravity = Gravity.LEFT
            text = Log.getStackTraceString(errorInfo.throwable)
        }
    }

}
