package com.zennerix.newidea.component.rule;

import org.springframework.core.Ordered;

/**
 * 此类，用于用户需要执行的逻辑方法
 * 责任链的调用链
 */
public interface IRule<T> extends Ordered {
	
	/**
	 * 执行规则逻辑
	 */
	public boolean apply(T context);

}
