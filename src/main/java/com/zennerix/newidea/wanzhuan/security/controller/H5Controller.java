/*
 * Counts web page opens per marketing code in a Redis hash with one key per day, and always
 * replies with success.
 */
package com.zennerix.newidea.wanzhuan.security.controller;

import cn.freesoft.utils.FsUtils;

import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.redis.impl.RedisKeyGenerator;

import java.util.Date;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/h5")
public class H5Controller {

  @Resource
  private RedisHashMapAdapter redisHashMapAdapter;

  /** Web端打开统计入口 */
  @RequestMapping(value = "channel/channelWebOpenStat", method = {RequestMethod.POST, RequestMethod.GET})
  @ResponseBody
  public Object channelWebOpenStat(@RequestParam("mktCode") String mktCode) {
    // An empty mktCode is not counted, but the caller still gets a success reply.
    if (FsUtils.strsNotEmpty(mktCode)) {
      //统计网页打开数量
      String key = "channel_web_stat:" + FsUtils.formatDate(new Date());
      // Each day's key gets its own hash, and each mktCode field in it is incremented by 1, so
      // repeated opens on the same day add up in one field.
      redisHashMapAdapter.increment(RedisKeyGenerator.build(key), mktCode, 1);
    }
    return ResultUtil.genSuccessResult();
  }
}
