/*
 * Holds validation settings for a field and keeps them readable through reflection at run time;
 * unless set, the pattern list is empty, the matcher is DefaultMatcher and both is true.
 */
package com.zennerix.newidea.common.annotation;

import com.zennerix.newidea.common.util.DefaultMatcher;
import com.zennerix.newidea.common.util.Matcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface Valid {
    String name() default "";

    String[] pattern() default {};

    double minimum() default Double.MIN_VALUE;

    double maximum() default Double.MAX_VALUE;

    Class<? extends Matcher> matcher() default DefaultMatcher.class;

    boolean both() default true;
}
