package com.zennerix.newidea.component.filter;

import org.springframework.core.Ordered;

/**
 * 逻辑过滤器标准接口
 */
public interface ILogicFilter<Context> extends Ordered {

    /**
     * 过滤器具体的处理角色
     * 
     * @param filterChain
     * @param context
     */
    void filter(LogicFilterChain<Context> filterChain, Context context);

}
