/*
 * Builds objects from class names, either with the no-argument constructor or with a (Context,
 * Map) constructor. Any failure to load or build the class gives null.
 */
package com.calvira.sdk.base;

import android.content.Context;

import java.util.Map;

/**
 * Description: 功能基类, creates the component adapters by class name; null when the adapter is absent.
 */
public class XJBaseFunction {

    public Object newInstanceOf(String className) {
        try {
            // The class needs a public no-argument constructor. A missing class or any thrown
            // exception returns null.
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The adapter is built with its (Context, Map) constructor, which receives its settings.
     */
    public Object initAdapter(String className, Context context, Map<String, Object> params) {
        try {
            // Only a constructor taking exactly Context and Map matches.
            return Class.forName(className).getConstructor(Context.class, Map.class).newInstance(context, params);
        } catch (Exception e) {
            return null;
        }
    }
}
