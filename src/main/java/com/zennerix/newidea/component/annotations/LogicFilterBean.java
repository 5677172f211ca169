package com.zennerix.newidea.component.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

/**
 * 标准逻辑过滤器，对用此注解，
 * 会在加载时，把对应的类加入到逻辑过滤器队列中
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Component
public @interface LogicFilterBean {

	/**
	 * 将过滤器分组，不同组别，将单独形成过滤链，其内部拥有独立的执行顺序，互不干扰
	 * 
	 * @return 过滤器分组
	 */
	String group() default "";
}
