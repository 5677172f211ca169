package com.zennerix.handler;

/**
 * 配置更新处理接口
 *
 */
public interface ModifyConfigHandler<T> {

    /**
     * 监听的配置key
     * @return 字符串
     */
    String configKey();

    /**
     * 更新修改数据
     * @param after 后值
     */
    default void update(T before, T after){

    }

    /**
     * 删除
     */
    default void delete(){

    }
}
