/*
 * Marks a mapper method for table sharding; TableShardingInterceptor reads it at run time to
 * append an index to the named table in the method's SQL.
 */
package com.zennerix.newidea.common.annotation;

import com.zennerix.newidea.common.strategy.TTShardingStrategy;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>@Description 今日头条表分表 </p>
 **/
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface TTTableSharding {
    String talbe();
    String paramName();
    // Created through its no-argument constructor each time a matching statement is prepared.
    Class<? extends TTShardingStrategy> strategy();
}
