/*
 * Marks a method parameter with an optional string value that stays readable through reflection at
 * run time.
 */
package com.zennerix.newidea.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface Form {
    String value() default "";
}
