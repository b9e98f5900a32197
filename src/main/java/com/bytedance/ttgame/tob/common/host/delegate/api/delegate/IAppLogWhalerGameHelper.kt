/*
 * Declares a helper for reporting game events: spending and gaining coins, leveling up, and
 * starting and ending play. Each call takes an open map of extra parameters. The companion holds
 * the event names as constants and result strings for endPlay.
 */
package com.bytedance.ttgame.tob.common.host.delegate.api.delegate

import java.util.HashMap

interface IAppLogWhalerGameHelper {
    companion object {
        /**
         * The result strings are mutable vars, unlike the const event names, so any caller can
         * reassign them.
         */
        var SUCCESS = "success"

        var FAIL = "fail"

        var UNCOMPLETED = "uncompleted"

        const val GT_INIT_INFO = "gt_init_info"

        const val PURCHASE = "purchase"
        const val GT_COST_COINS = "gt_cost_coins"
        const val GT_GET_COINS = "gt_get_coins"
        const val GT_LEVELUP = "gt_levelup"
        const val GT_START_PLAY = "gt_start_play"
        const val GT_END_PLAY = "gt_end_play"
        const val GT_AD_SHOW = "gt_ad_show"
        const val GT_AD_BUTTON_CLICK= "gt_ad_button_click"
        const val GT_AD_SHOW_END= "gt_ad_show_end"
    }

    fun costCoins(coinType: String, method: String, coinNum: Int, otherParams: HashMap<String, Any>)

    fun getCoins(coinType: String, method: String, coinNum: Int, otherParams: HashMap<String, Any>)

    fun levelUp(lev: Int, getExp: Int, method: String, aflev: Int, otherParams: HashMap<String, Any>)

    fun startPlay(ectypeName: String, otherParams: HashMap<String, Any>)

    fun endPlay(ectypeName: String, result: String, duration: Int, otherParams: HashMap<String, Any>)
}
