/*
 * MyBatis mapper for registration channels: CRUD by long id, map-driven single and list queries, a
 * count by channel code, and registration statistics per query.
 */
package com.zennerix.newidea.wanzhuan.security.domain;

import com.zennerix.newidea.wanzhuan.security.vo.Channel;
import com.zennerix.newidea.wanzhuan.security.vo.ChannelBto;
import com.zennerix.newidea.wanzhuan.security.vo.ChannelQuery;
import com.zennerix.newidea.wanzhuan.security.vo.ChannelStatisBto;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ChannelMapper {
    int deleteByPrimaryKey(Long id);

    int insert(Channel record);

    int insertSelective(Channel record);

    Channel selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(Channel record);

    int updateByPrimaryKey(Channel record);

    /**
     * The SQL reads the keys of params; it returns one Channel, null when nothing matches, and
     * MyBatis throws if several rows match.
     */
    Channel findSelective(Map<String, Object> params);

    /**
     * 后台渠道查询
     * @param params
     * @return
     */
    List<ChannelBto> selectChannelList(Map<String, Object> params);

    /**
     * 查询渠道码出现次数
     * @param code 渠道码
     * @return
     */
    int countByCode(String code);

    /**
     * 注册渠道统计
     * */
    List<ChannelStatisBto> channelStatis(ChannelQuery channelQuery);

    List<Channel> selectRegistChannel();
}
