/*
 * Converts one patch entry to and from the JSON objects used in the fetched patch list.
 */
package jaldalix.common.host;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One patch: its name, where it is downloaded from, its MD5 and where it is stored.
 */
public class PatchInfo {
    public String name;
    public String url;
    public String md5;
    public String path;

    public static PatchInfo fromJson(JSONObject json) {
        PatchInfo info = new PatchInfo();
        // Missing keys become "", not null.
        info.name = json.optString("name");
        info.url = json.optString("url");
        info.md5 = json.optString("md5");
        info.path = json.optString("path");
        return info;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a null field is left out and reads back
            // as "".
            json.put("name", name);
            json.put("url", url);
            json.put("md5", md5);
            json.put("path", path);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
