/*
 * Collects attribution values for the host: a per-install id, a per-process trace id, the APK's
 * channel values read through HumeSDK, and the open URL's log extra that OpenUrlHandler stores in
 * CommonCoreData. The methods that read the APK or preferences go through CommonCoreData's app
 * context, so that context must be set before they are called. Only getTicketId writes anything,
 * and it writes to a private SharedPreferences file. getPackageChannel ties the sources together:
 * the APK's channel wins, and the init config only fills in when the APK has none.
 */
package jaldalix.common.host;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.ttgame.tob.common.host.api.config.InitConfig;
import com.bytedance.ttgame.tob.common.host.base.api.core.DygameLogExtra;
import com.bytedance.ttgame.tob.common.host.base.impl.core.CommonCoreData;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

/**
 * Channel and attribution values: the APK's channel block, the init config, the open URL.
 */
public final class AttributionInfo {
    private static final String SP_NAME = "osdk_core_data";
    private static final String SP_TICKET_ID = "ticket_id";
    /**
     * Made once when the class loads, so every call in one process returns the same id and a new
     * process gets a new one.
     */
    private static final String TRACE_ID = UUID.randomUUID().toString();

    private AttributionInfo() {
    }

    private static Context context() {
        return CommonCoreData.getInstance().getAppContext();
    }

    /**
     * An id made once per install.
     */
    public static synchronized String getTicketId() {
        SharedPreferences sp = context().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String ticket = sp.getString(SP_TICKET_ID, null);
        // The whole check-and-create runs under the class lock, so two threads asking first cannot
        // store two different ids.
        if (ticket == null) {
            ticket = UUID.randomUUID().toString();
            // apply writes to disk later but updates the in-memory preferences now, so the next
            // call already reads this id; the id lasts until the app's data is cleared.
            sp.edit().putString(SP_TICKET_ID, ticket).apply();
        }
        return ticket;
    }

    /**
     * The attribution the open URL's log extra carries, when it is a JSON object.
     */
    public static HashMap<String, Object> getAdAttribution() {
        HashMap<String, Object> result = new HashMap<>();
        DygameLogExtra logExtra = CommonCoreData.getInstance().getLogExtra();
        if (logExtra == null) {
            return result;
        }
        try {
            JSONObject json = new JSONObject(logExtra.getLogExtra());
            // Only top-level keys are copied: nested values stay JSONObject or JSONArray, e.g.
            // {"a":1,"b":{"c":2}} gives a→1 and b→the inner JSONObject.
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                result.put(key, json.get(key));
            }
        } catch (JSONException ignored) {
            // a log extra that is not JSON carries no attribution
        }
        return result;
    }

    /**
     * The package channel: the APK's channel, else the one the game gives in its init config.
     */
    public static String getPackageChannel() {
        String channel = getHumeChannel();
        // An empty APK channel counts as none: with no channel block getHumeChannel returns "" and
        // the init config's channel is used; if that is null too the result is "".
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        InitConfig initConfig = CommonCoreData.getInstance().getInitConfig();
        if (initConfig != null && initConfig.getPackageChannel() != null) {
            return initConfig.getPackageChannel();
        }
        return "";
    }

    /**
     * The APK's attribution: its whole channel block.
     */
    public static String getApkAttribution() {
        return HumeSDK.getChannelBlock(context());
    }

    /**
     * The APK's channel.
     */
    public static String getHumeChannel() {
        JSONObject block = HumeSDK.getChannelBlockJson(context());
        // A block without a channel key also gives "".
        return block == null ? "" : block.optString("channel", "");
    }

    /**
     * The APK's extended attribution: the "ex" object of its channel block.
     */
    public static String getApkAttributionEx() {
        JSONObject block = HumeSDK.getChannelBlockJson(context());
        // An "ex" that is missing or not an object gives "", as does an APK with no block.
        JSONObject ex = block == null ? null : block.optJSONObject("ex");
        return ex == null ? "" : ex.toString();
    }

    /**
     * The log extra of the URL the game was opened with.
     */
    public static String getOpenExtraInfo() {
        DygameLogExtra logExtra = CommonCoreData.getInstance().getLogExtra();
        return logExtra == null ? "" : logExtra.getLogExtra();
    }

    /**
     * The trace id of this run.
     */
    public static String getTraceId() {
        return TRACE_ID;
    }
}
