/*
 * Logs every share and, only when the tracking switch reads "100", sends a share event carrying
 * the platform's type.
 */
package com.calvira.sdk;

import com.calvira.sdk.base.share.XJSharePlatform;
import com.calvira.sdk.constant.SdkConstants;
import com.calvira.sdk.tracking.sdk.XJTracking;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享统计: each share attempt is logged and, when XJTracking is on, sent as the "share" event.
 */
public class ShareStats {

    public static void reportShare(XJSharePlatform platform) {
        LogManager.getLogger().d("分享上报：" + platform);
        if ("100".equals(SdkConstants.xjTrackingEnabled)) {
            Map<String, Object> map = new HashMap<>();
            // Here platform must be non-null, since getType is called on it.
            map.put("platform", platform.getType());
            XJTracking.setEvent("share", map);
        }
    }
}
