/*
 * Kept at runtime so it can be read by reflection. It takes one required string and is allowed on
 * methods, constructors, types and fields only.
 */
package com.calvofen.sdk.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The SDK version in which the annotated element became deprecated.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.TYPE, ElementType.FIELD})
public @interface DeprecatedSince {
    String value();
}
