/*
 * Gson-mapped node of a package dependency tree, holding a package name, a version code and nested
 * dependencies, which toString prints recursively.
 */
package jaldalix.common.host

import com.google.gson.annotations.SerializedName

class PackageDependency(aPkgName: String = "", aVersionCode: Int = -1) {
    @JvmField
    @SerializedName("pkg_name")
    val pkgName: String = aPkgName

    @JvmField
    @SerializedName("version_code")
    val versionCode: Int = aVersionCode

    @JvmField
    @SerializedName("dependencies")
    val dependencies: List<PackageDependency> = emptyList()

    override fun toString(): String {
        return "{${pkgName}, ${versionCode}, ${dependencies}}"
    }
}
