/*
 * Wraps a context but reports a given package name, so lookups keyed on getPackageName resolve in
 * that package.
 */
package com.calvira.sdk;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Context whose package name is the one that owns the SDK's resources, so that
 * ResourceHelper's getIdentifier lookups resolve against it.
 */
public class ResourceContext extends ContextWrapper {

    private final String packageName;

    /**
     * Every call except getPackageName goes to base.
     */
    public ResourceContext(Context base, String packageName) {
        super(base);
        this.packageName = packageName;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }
}
