package jaldalix.common.host;

import android.content.Context;
import android.os.Build;

import com.bytedance.ttgame.tob.common.host.base.impl.core.CommonCoreData;

import org.json.JSONObject;

/**
 * Feature switches from the settings response; each is off while no settings have arrived.
 */
public final class abxu {
    public static final abxu Oj = new abxu();

    public boolean Od;
    public boolean Oe;
    public boolean Oh;
    private boolean screenRecord;
    private boolean videoEdit;

    private abxu() {
    }

    /**
     * @return the switches as the current settings response sets them
     */
    public synchronized abxu fT() {
        // missing or malformed settings leave every switch off
        String response = CommonCoreData.getInstance().getSettingsResponse();
        JSONObject settings = response == null ? new JSONObject() : DownloadUtils.INSTANCE.parseJson(response);
        Od = settings.optBoolean("share_switch", false);
        Oe = settings.optBoolean("aweme_auth_switch", false);
        Oh = settings.optBoolean("ad_feature_switch", false);
        screenRecord = settings.optBoolean("screen_record_switch", false);
        videoEdit = settings.optBoolean("video_edit_switch", false);
        return this;
    }

    /**
     * Screen recording: on in the settings and the device has screen capture.
     */
    public boolean aR(Context context) {
        return screenRecord && context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) != null;
    }

    /**
     * Video editing: on in the settings and the device has the media codecs it needs (API 21+).
     */
    public boolean aQ(Context context) {
        return videoEdit && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
