/*
 * Marks methods for packaging-time processing. With CLASS retention the mark stays in class files
 * but cannot be read by reflection at run time.
 */
package com.bytedance.ttgame.tob.common.host.framework.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method for code protection at packaging time; it changes nothing at run time.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface DexVmp {
    boolean value();
}
