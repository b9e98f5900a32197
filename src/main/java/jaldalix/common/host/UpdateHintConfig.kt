/*
 * getConfig builds the hint from the host settings on each call.
 */
package jaldalix.common.host

/**
 * The forced-update hint from the "update_hint_config" setting: comma-separated entries, of which
 * the second and third are shown.
 */
class UpdateHintConfig(val hintText: String) {
    companion object {
        /**
         * @return the hint, or null when the setting is absent
         */
        fun getConfig(): UpdateHintConfig? {
            val json = HostSettings.settings.optJSONObject("update_hint_config") ?: return null
            // An object without hint_text still yields a config, with hintText set to the empty
            // default of optString.
            return UpdateHintConfig(json.optString("hint_text"))
        }
    }
}
