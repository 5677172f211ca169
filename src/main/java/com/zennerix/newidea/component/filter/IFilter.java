/*
 * Ordered chain step that acts on a context and by default reports parallel support.
 */
package com.zennerix.newidea.component.filter;

import org.springframework.core.Ordered;

/**
 * 此类，用于用户需要执行的逻辑方法
 * 责任链的调用链
 */
public interface IFilter<T> extends Ordered {
	
	/**
	 * 执行规则逻辑
	 */
	void doFilter(T context);
	
	/**
	 * 是否支持并行执行，默认支持
	 */
	default boolean supportParallel() {
		return true;
	}
}
