/*
 * Reads the package list from HostSettings on every call, through the single shared instance.
 */
package jaldalix.common.host

/**
 * The SDK's plugin packages, from the "plugin_packages" list of the host settings.
 */
class PluginPackageProvider private constructor() {

    fun getPluginPackages(): List<String> {
        // A missing array yields an empty list. Empty entries are dropped and order is kept, so
        // ["a", "", "b"] gives a then b.
        val array = HostSettings.settings.optJSONArray("plugin_packages") ?: return emptyList()
        return (0 until array.length()).map { array.optString(it) }.filter { it.isNotEmpty() }
    }

    companion object {
        val instance = PluginPackageProvider()
    }
}
