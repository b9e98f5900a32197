// Stand-in for a loaded Zeus plugin.
package com.volcengine.zeus.plugin;

public class Plugin {
    public ClassLoader mClassLoader;
}
