/*
 * Declares a type-level annotation, kept at runtime, that is itself marked with OpenFeign's
 * @FeignClient, so any interface it marks also carries @FeignClient and can be found by
 * reflection.
 */
package com.zennerix.component.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * SpringCloud请求，带版本号
 * 主要用于SpringCloud调用和服务端版本一致所使用
 * 主要用于：相同服务名，但是不同版本，然后调用服务端相同版本。
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@FeignClient
public @interface ServerVersion {

    String value() default "";
}
