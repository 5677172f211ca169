package com.zennerix.newidea.component.redis;

import java.util.Date;
import java.util.List;

/**
 * Redis基础操作命令封装
 */
public interface BaseRedisOperation {
    // ---------------------- 基础操作命令  ----------------------

    /**
     * 根据KeyGenerator删除key
     */
    Boolean remove(KeyGenerator keyGenerator);

    /**
     * 批量删除key
     */
    Long remove(List<KeyGenerator> keyGenerators);

    /**
     * 设置key过期时间
     */
    void expire(KeyGenerator keyGenerator, long timeout);


    /**
     * 设置key过期日期
     */
    void expire(KeyGenerator keyGenerator, Date date);

    /**
     * 判断Key是否存在
     */
    Boolean hasKey(KeyGenerator keyGenerator);

    /**
     * 重命名key
     */
    void rename(KeyGenerator oldKeyGenerator, KeyGenerator newKeyGenerator);
}
