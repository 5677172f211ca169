/*
 * Runtime-retained annotation for types and methods that carries one string value, empty unless
 * set.
 */
package com.zennerix.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface NaconConfigKey {

    String value() default "";
}
