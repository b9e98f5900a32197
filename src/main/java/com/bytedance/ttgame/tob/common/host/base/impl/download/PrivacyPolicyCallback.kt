/*
 * Answers the app downloader from CommonCoreData's privacyAgreed flag, read fresh on each call, so
 * the answer follows the flag's current value.
 */
package com.bytedance.ttgame.tob.common.host.base.impl.download

import com.bytedance.ttgame.tob.common.host.base.impl.core.CommonCoreData
import osdk.com.ss.android.socialbase.appdownloader.depend.IAppDownloadPrivacyPolicyCallback

/**
 * Tells the app downloader whether the player agreed to the privacy policy.
 */
object PrivacyPolicyCallback : IAppDownloadPrivacyPolicyCallback {
    override fun isPrivacyAgreed(): Boolean = CommonCoreData.getInstance().isPrivacyAgreed
}
