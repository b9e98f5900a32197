/*
 * Kept at runtime and allowed only on fields, so reflection can read it while the app runs, and
 * value has no default and must be given.
 */
package com.calvira.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a view field; value is the resource name of the view id. Read by ResourceHelper.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewName {
    String value();
}
