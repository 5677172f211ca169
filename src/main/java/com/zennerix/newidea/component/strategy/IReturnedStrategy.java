package com.zennerix.newidea.component.strategy;

import org.springframework.core.Ordered;

/**
 * 有返回值的策略接口
 * @param <T> 返回值类型
 * @param <P> 参数类型
 */
public interface IReturnedStrategy<T, P> extends Ordered {

    /**
     * 执行策略
     * @param t 执行策略的参数
     * @return  返回执行策略后的结果
     */
    T execute(P t);

    /**
     * 策略名称
     * @return 策略名称
     */
    default String name(){
        // No name unless overridden.
        return null;
    }

    /**
     * 是否匹配当前策略
     * @param param 策略需要的参数对象
     * @return 是否匹配当前策略
     */
    default boolean match(P param){
        // Defaults to false, so an implementation that does not override this never matches by
        // parameter.
        return false;
    }

    /**
     * 策略所占的执行顺序，数值越小，优先级越高，如果不设置，默认为0
     * @return 策略优先级数值, 默认为0
     */
    default int getOrder() {
        return 0;
    }

}
