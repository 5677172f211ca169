/*
 * Contract for back-office channel handling: paged channel listing and paged per-channel
 * statistics, create and update operations that return result objects, lookups by code and id, and
 * recording of an inviter relation for a user. ChannelServiceImpl implements it, paging with
 * current page and page size.
 */
package com.zennerix.newidea.wanzhuan.security.service;

import com.zennerix.newidea.wanzhuan.security.vo.Channel;
import com.zennerix.newidea.wanzhuan.security.vo.ChannelBto;
import com.zennerix.newidea.wanzhuan.security.vo.ChannelQuery;
import com.zennerix.newidea.wanzhuan.security.vo.ChannelStatisBto;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public interface ChannelService {
	
	/**
	 * current is the page number and pageSize the rows per page; searchMap holds the filter values
	 * passed to the query.
	 */
	public List<ChannelBto> listChannel(Map<String,Object> searchMap,int current, int pageSize);
	
	public Object insertSelective(Channel channel);
	
	public Object updateBySelective(Channel channel);
	
	/**
	 * Returns how many channels use the given code, so 0 means the code is free.
	 */
	public int countByCode(String code);
	
	public Object changeState(Long channelId,String state);
	
	/**
	 * The query must carry both a begin and an end time, since the statistics are summed over that
	 * date range.
	 */
	public List<ChannelStatisBto> channelStatis(ChannelQuery query, int current, int pageSize);
	
	public Channel selectById(Long id);
	
	public List<Channel> selectRegistChannelList();
	/**
	 * 上传邀请关系
	 * @param userId
	 * @param chnl
	 * @param inviterCode
	 */
	public void pushChannelInviterInfo(Long userId, String chnl, Long inviterCode);

}
