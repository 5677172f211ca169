/*
 * Holds the shared base Redis key generator, built from three segments, which the per-account
 * WeChat cache keys are copied from.
 */
package com.zennerix.newidea.component.wechat.constant;

import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.impl.DefaultKeyGenerator;

public class RedisKeyConstant {
	public static final KeyGenerator WEIXIN_MP_ACCESS_KEY =DefaultKeyGenerator.build("thirdparty", "cache", "mp_access_key");

}
