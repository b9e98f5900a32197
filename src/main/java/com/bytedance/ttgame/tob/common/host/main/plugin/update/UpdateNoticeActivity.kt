/*
 * Shows a forced-update notice that the user can leave only by ending the app process. onCreate
 * inflates a layout found by name through DynamicR. setupExitButton then fills the two hint lines
 * before wiring the exit button, and the hint text is reported as an enforce_update_window_show
 * event. Back presses do nothing, and onStop kills the process, so sending the screen to the
 * background also ends the app.
 */
package com.bytedance.ttgame.tob.common.host.main.plugin.update

import android.app.Activity
import android.os.Bundle
import android.os.Process
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.bytedance.ttgame.tob.common.host.base.impl.core.CommonCoreData
import com.bytedance.ttgame.tob.framework.dynamic_r.DynamicR

import jaldalix.common.host.UpdateHintConfig

import org.json.JSONException
import org.json.JSONObject

class UpdateNoticeActivity : Activity() {

    private fun reportNoticeShown(noticeContent: String) {
        val json = JSONObject()
        try {
            json.put("notice_content", noticeContent)
            CommonCoreData.getInstance().sendLog(
                "enforce_update_window_show",
                json
            )
        } catch (e: JSONException) {
            // A JSON error only prints a stack trace; the hints are already on screen and the
            // notice stays open.
            e.printStackTrace()
        }

    }

    private fun setupExitButton() {
        setupHints()
        (findCachedView(DynamicR.getResId("btn_exit", "id")) as Button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                exitApp()
            }
        })
    }

    private fun setupHints() {
        var linesOfHint1 =
            CommonCoreData.getInstance().appContext.getString(DynamicR.getResId("union_update_update_text_one", "string"))
        var linesOfHint2 =
            CommonCoreData.getInstance().appContext.getString(DynamicR.getResId("union_update_update_text_two", "string"))
        val hintConfig = UpdateHintConfig.getConfig()
        hintConfig?.let {
            val hintText = hintConfig.hintText
            val hints = hintText.split(",")
            // the two hint lines are taken from the second and third entries
            if (hints.size >= 3) {
                linesOfHint1 = hints[1]
                linesOfHint2 = hints[2]
            }
        }
        val mHintView1 = findCachedView(DynamicR.getResId("tv_update_hints_one", "id")) as TextView
        mHintView1.text = linesOfHint1
        val mHintView2 = findCachedView(DynamicR.getResId("tv_update_hints_two", "id")) as TextView
        mHintView2.text = linesOfHint2

        // The reported content is the two shown lines joined by a comma.
        reportNoticeShown("$linesOfHint1,$linesOfHint2")
    }

    fun exitApp() {
        Process.killProcess(Process.myPid())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(DynamicR.getResId("jaldalix_union_update_activity_update_notice", "layout"))
        setupExitButton()
    }

    override fun onBackPressed() {
    }

    override fun onStop() {
        super.onStop()
        exitApp()
    }

    private var viewCache : HashMap<Int, View>? = null

    fun findCachedView(id : Int) : View? {
        // Creates the map on first use. A view found by id is then served from the map on later
        // calls until clearViewCache empties it.
        viewCache?:HashMap<Int,View>().apply { viewCache = this }
        return viewCache?.get(id) ?: findViewById<View>(id).apply { viewCache?.put(id, this) }
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

}
