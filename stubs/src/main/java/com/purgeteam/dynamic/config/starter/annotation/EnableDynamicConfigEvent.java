// Stand-in for purgeteam dynamic-config-spring-boot-starter's EnableDynamicConfigEvent (not on Maven Central).
package com.purgeteam.dynamic.config.starter.annotation;

import com.purgeteam.dynamic.config.starter.event.ConfigChangeListener;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Import(ConfigChangeListener.class)
public @interface EnableDynamicConfigEvent {
}
