/*
 * Marks a handler method for which RequestSignInterceptor, after the sign check, also requires a
 * userId and token that match the cached user.
 */
package com.zennerix.newidea.common.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface TouTiaoAuth {
}
