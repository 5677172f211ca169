/*
 * Passes a context through its filters one at a time, in list order.
 */
package com.zennerix.newidea.component.filter;

import java.util.List;

/**
 * 逻辑过滤链，过滤器调用 filter(context) 时交给下一个过滤器，不调用则链在此结束
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class LogicFilterChain<Context> {

    private final List<ILogicFilter> filters;

    // This index is never reset, so once it reaches the end, further filter calls do nothing; each
    // run needs a new chain.
    private int index = 0;

    public LogicFilterChain(List<ILogicFilter> filters) {
        this.filters = filters;
    }

    public void filter(Context context) {
        if (index < filters.size()) {
            filters.get(index++).filter(this, context);
        }
    }
}
