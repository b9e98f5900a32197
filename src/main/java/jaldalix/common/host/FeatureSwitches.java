/*
 * Holds five feature switches in one shared instance. refresh reparses CommonCoreData's settings
 * response and overwrites all five, and the two checks below add device conditions to the stored
 * values. A newer response is only seen after another refresh.
 */
package jaldalix.common.host;

import android.content.Context;
import android.os.Build;

import com.bytedance.ttgame.tob.common.host.base.impl.core.CommonCoreData;

import org.json.JSONObject;

/**
 * Feature switches from the settings response; each is off while no settings have arrived.
 */
public final class FeatureSwitches {
    public static final FeatureSwitches INSTANCE = new FeatureSwitches();

    /**
     * These fields are public and writable, and the next refresh overwrites whatever was set here.
     */
    public boolean shareSwitch;
    public boolean awemeAuthSwitch;
    public boolean adFeatureSwitch;
    private boolean screenRecord;
    private boolean videoEdit;

    private FeatureSwitches() {
    }

    /**
     * @return the switches as the current settings response sets them
     */
    public synchronized FeatureSwitches refresh() {
        // missing or malformed settings leave every switch off
        String response = CommonCoreData.getInstance().getSettingsResponse();
        JSONObject settings = response == null ? new JSONObject() : DownloadUtils.INSTANCE.parseJson(response);
        shareSwitch = settings.optBoolean("share_switch", false);
        awemeAuthSwitch = settings.optBoolean("aweme_auth_switch", false);
        adFeatureSwitch = settings.optBoolean("ad_feature_switch", false);
        screenRecord = settings.optBoolean("screen_record_switch", false);
        videoEdit = settings.optBoolean("video_edit_switch", false);
        // Returns the instance so a caller can refresh and read in one expression.
        return this;
    }

    /**
     * Screen recording: on in the settings and the device has screen capture.
     */
    public boolean isScreenRecordOn(Context context) {
        // getSystemService gives null when the device has no media projection service, and the
        // switch then reads as off.
        return screenRecord && context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) != null;
    }

    /**
     * Video editing: on in the settings and the device has the media codecs it needs (API 21+).
     */
    public boolean isVideoEditOn(Context context) {
        // Only the API level is checked: e.g. a switch set on in the settings still reads as off
        // on API 19.
        return videoEdit && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
