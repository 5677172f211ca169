/*
 * Channel management on ChannelMapper with PageHelper paging, plus per-channel daily visit counts
 * read from Redis hashes. listChannel and channelStatis call PageHelper.startPage immediately
 * before their mapper query. channelStatis then sums the counts in hashes keyed
 * "channel_web_stat:" plus each date of the query range and stores the sum in each row's
 * openCount. The write methods return ResultUtil success or failure objects based on the affected
 * row count.
 */
package com.zennerix.newidea.wanzhuan.security.service.impl;

import cn.freesoft.utils.FsUtils;

import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.redis.impl.RedisKeyGenerator;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.component.tools.NumberUtils;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.wanzhuan.base.constant.AppConst;
import com.zennerix.newidea.wanzhuan.base.service.SysConfigRedis;
import com.zennerix.newidea.wanzhuan.security.domain.ChannelMapper;
import com.zennerix.newidea.wanzhuan.security.service.ChannelService;
import com.zennerix.newidea.wanzhuan.security.vo.Channel;
import com.zennerix.newidea.wanzhuan.security.vo.ChannelBto;
import com.zennerix.newidea.wanzhuan.security.vo.ChannelQuery;
import com.zennerix.newidea.wanzhuan.security.vo.ChannelStatisBto;
import com.github.pagehelper.PageHelper;
import com.google.common.collect.Maps;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class ChannelServiceImpl implements ChannelService {
  private static final String YIN_HE_LIAN_MENG = "yinhelianmeng";
    private static final Logger logger = LoggerFactory.getLogger(ChannelServiceImpl.class);
    @Resource
    private ChannelMapper channelMapper;
    @Resource
    private SysConfigRedis sysConfigRedis;
    @Resource
    private RedisStringAdapter redisStringAdapter;
    @Resource
    private RedisHashMapAdapter redisHashMapAdapter;

    @Override
    public List<ChannelBto> listChannel(Map<String, Object> searchMap, int current, int pageSize) {
        // PageHelper pages only the next query on this thread, so no other query may run between
        // startPage and selectChannelList.
        PageHelper.startPage(current, pageSize);
        List<ChannelBto> list = channelMapper.selectChannelList(searchMap);
        // The base URL is read once per call; each row's link is that base with the channel code
        // appended.
        String channelUrl = sysConfigRedis.getValue("SYSTEM", "channelUrl");
        for (ChannelBto channelBto : list) {
            channelBto.setGeneralizeUrl(channelUrl + channelBto.getCode());
        }
        return list;
    }

    public Object insertSelective(Channel channel) {
        // Creation time, state STATE_USE and type 10 are set here and override any values the
        // caller supplied.
        channel.setCreateTime(new Date());
        channel.setState(AppConst.STATE_USE);
        channel.setType(Byte.parseByte("10"));
        int i = channelMapper.insertSelective(channel);
        if (i > 0) {
            return ResultUtil.genSuccessMsg();
        }
        return ResultUtil.genFailedResult("操作失败");
    }

    public Object updateBySelective(Channel channel) {
        int i = channelMapper.updateByPrimaryKeySelective(channel);
        if (i > 0) {
            return ResultUtil.genSuccessMsg();
        }
        return ResultUtil.genFailedResult("操作失败");
    }

    public int countByCode(String code) {
        return channelMapper.countByCode(code);
    }

    @Override
    public Object changeState(Long channelId, String state) {
        Channel channel = channelMapper.selectByPrimaryKey(channelId);
        if (channel == null) {
            return ResultUtil.genFailedResult("操作失败,无该功能");
        }
        // Byte.valueOf throws NumberFormatException for a non-numeric state or one outside -128 to
        // 127, before any update runs.
        channel.setState(Byte.valueOf(state));
        int i = channelMapper.updateByPrimaryKeySelective(channel);
        if (i > 0) {
            return ResultUtil.genSuccessMsg();
        }
        return ResultUtil.genFailedResult("系统异常,请联系管理员");
    }

    @Override
    public List<ChannelStatisBto> channelStatis(ChannelQuery query, int current, int pageSize) {
        PageHelper.startPage(current, pageSize);
        List<ChannelStatisBto> ret = channelMapper.channelStatis(query);
        // getCacheNum throws a RuntimeException when either time is missing or the range is
        // reversed, so no list is returned in those cases.
        Map<String, Integer> map = getCacheNum(query);
        if (FsUtils.strsNotEmpty(ret)) {
            for (ChannelStatisBto model : ret) {
                // Codes with no Redis entry show "0"; otherwise the summed count is converted to a
                // string.
                model.setOpenCount(map.get(model.getCode()) == null ? "0" : map.get(model.getCode()) + "");
            }
        }
        return ret;
    }

    @Override
    public Channel selectById(Long id) {
        return channelMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<Channel> selectRegistChannelList() {
        return channelMapper.selectRegistChannel();
    }

    private Map<String, Integer> getCacheNum(ChannelQuery query) {
        String begin = query.getBeginTime();
        String end = query.getEndTime();
        if (StringUtils.isEmpty(begin) || StringUtils.isEmpty(end)) {
            throw new RuntimeException("参数错误");
        }
        Date beginDate = DateUtils.parseDateNonStrict(begin);
        Date endDate = DateUtils.parseDateNonStrict(end);
        // The interval is truncated to whole days and then raised by one so both ends count: begin
        // and end on the same day give 0 + 1 = 1 day. An end one full day before begin gives -1 +
        // 1 = 0 and is rejected.
        int days = getIntervalDays(beginDate, endDate);
        days = days + 1;
        if (days <= 0) {
            throw new RuntimeException("选择时间范围有误,请重新选择");
        }
        Map<String, Integer> map = Maps.newHashMap();
        for (int i = 0; i < days; i++) {
            // Each pass formats the date i steps after beginDate and builds that day's hash key.
            String newBeginDate = DateUtils.formatDate(DateUtils.addField(beginDate, 5, i));
            String nkey = "channel_web_stat:" + newBeginDate;
            Set<String> keySet = redisHashMapAdapter.keys(RedisKeyGenerator.build(nkey));
            // Counts for the same code are added across days: a code with 3 on the first day and 4
            // on the second ends at 7.
            for (String subKey : keySet) {
                if (map.containsKey(subKey)) {
                    // Each value is fetched separately and converted through String.valueOf and
                    // NumberUtils.parseToInt before it is added.
                    Integer num = map.get(subKey) + NumberUtils.parseToInt(String.valueOf((Object) redisHashMapAdapter.get(RedisKeyGenerator.build(nkey), subKey)));
                    map.put(subKey, num);
                } else {
                    map.put(subKey, NumberUtils.parseToInt(String.valueOf((Object) redisHashMapAdapter.get(RedisKeyGenerator.build(nkey), subKey))));
                }
            }
        }
        return map;
    }

    /**
     * 获取2个时间段的天数间隔
     *
     * @param fDate
     * @param oDate
     * @return
     */
    public int getIntervalDays(Date fDate, Date oDate) {
        // A null date returns -1, which getCacheNum turns into 0 days and rejects.
        if (null == fDate || null == oDate) {
            return -1;
        }
        long intervalMilli = oDate.getTime() - fDate.getTime();
        // Integer division truncates toward zero, so a gap of 36 hours gives 1 and a gap of minus
        // 12 hours gives 0.
        return (int) (intervalMilli / (24 * 60 * 60 * 1000));
    }

    @Override
    public void pushChannelInviterInfo(Long userId, String chnl, Long inviterCode) {
        try {
            logger.info("上传邀请关系，渠道码=" +chnl +  ",用户ID=" + userId + ",邀请码=" + inviterCode);
            // Without both a channel code and an inviter code nothing is queried.
            if (StringUtils.isBlank(chnl) || null == inviterCode) {
                return;
            }
            Map<String, Object> searchMap = new HashMap<>();
            searchMap.put("code", chnl);
            searchMap.put("state", AppConst.STATE_USE);
            channelMapper.findSelective(searchMap);
        } catch (Exception e) {
            logger.error("上传邀请关系失败，渠道码=" + chnl + ",用户ID=" + userId + ",邀请码=" + inviterCode);
            return;
        }
    }

}
