/*
 * Contract for parameter objects whose user ID drives user-ID-based sharding.
 */
package com.zennerix.newidea.param;

/**
 * 要参与用户ID分片的参数类必须实现该接口
 */
public interface IUserIdSharding {
    public Long getUserId();
}
