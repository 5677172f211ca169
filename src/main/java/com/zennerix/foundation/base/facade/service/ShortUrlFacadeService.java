package com.zennerix.foundation.base.facade.service;

import java.util.concurrent.TimeUnit;

/**
 * 短链对外提供的方法
 *
 **/
public interface ShortUrlFacadeService {

    /**
     *  生成短链地址，不带过期时间
     *
     * @param longUrl   原始的url
     * @return          短链代码，举例：vk9gat
     */
    String generator(String longUrl);


    /**
     *  生成短链地址，带过期时间
     * @param longUrl   原始的url
     * @param timeout   过期时间
     * @param timeUnit  过期时间单位
     * @return          短链代码，举例：vk9gat
     */
    String generator(String longUrl,long timeout, TimeUnit timeUnit);

    /**
     *  根据短链代码查询对应的地址
     * @param shortUrl  短链代码，例如vk9gat
     * @return          原始的地址
     */
    String get(String shortUrl);


    /**
     *  根据短链代码查询对应的地址，并设置短链过期时间
     * @param shortUrl  短链代码，例如vk9gat
     * @param timeout   过期时间
     * @param timeUnit  过期时间单位
     * @return          原始的地址
     */
    String touch(String shortUrl,long timeout, TimeUnit timeUnit);

}
