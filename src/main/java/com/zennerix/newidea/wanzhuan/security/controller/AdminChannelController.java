/*
 * Exposes Shiro-guarded admin endpoints under api/admin/channel that delegate to ChannelService
 * for listing, saving, changing state and reporting statistics of channels. The list and
 * statistics calls pass paging values to the service and cast its result to a PageHelper Page,
 * which PageHelperUtil converts into page metadata for ResultUtil. saveOrUpdate chooses insert or
 * update from whether an id is given and checks channel-code uniqueness against the service before
 * writing. The insert, update and state calls return the service's result object directly instead
 * of wrapping it here.
 */
package com.zennerix.newidea.wanzhuan.security.controller;

import com.zennerix.newidea.common.util.PageHelperUtil;
import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.common.vo.PageMeta;
import com.zennerix.newidea.wanzhuan.base.vo.Json;
import com.zennerix.newidea.wanzhuan.security.service.ChannelService;
import com.zennerix.newidea.wanzhuan.security.vo.Channel;
import com.zennerix.newidea.wanzhuan.security.vo.ChannelBto;
import com.zennerix.newidea.wanzhuan.security.vo.ChannelQuery;
import com.zennerix.newidea.wanzhuan.security.vo.ChannelStatisBto;
import com.github.pagehelper.Page;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 
 * 渠道功能接口
 *
 */
@Api(tags = "9-10 [管理]渠道信息管理")
@RestController
@RequestMapping("api/admin/channel")
public class AdminChannelController {

	/**
	 * The only dependency, shared by every endpoint.
	 */
	@Resource
	private ChannelService channelService;
	/**
	 * 9-10-1 渠道列表
	 * @param name 渠道名称
	 * @param linker 联系人 
	 * @param curPage 当前页
	 * @param pageSize 每页条数
	 */
	@ApiOperation("9-10-1 渠道列表")
	@RequestMapping("channelList")
	@RequiresPermissions(value = "admin:channel")
	public Object channelList(String name, String linker,@RequestParam("curPage")int curPage,
			@RequestParam("pageSize")int pageSize) {
		// Both keys are always put, so an absent name or linker reaches the service as a null
		// value.
		Map<String, Object> searchMap = new HashMap<>();
		searchMap.put("name", name);
		searchMap.put("linker", linker);
		List<ChannelBto> channelBtos = channelService.listChannel(searchMap, curPage, pageSize);
		// The cast assumes listChannel returns a PageHelper Page; any other List type would throw
		// ClassCastException here.
		return ResultUtil.genSuccessResult(PageHelperUtil.getPageData((Page) channelBtos));
	}
	/**
	 * 9-10-2 新增和编辑功能功能
	 * @param id 渠道id 新增则为null 否则编辑
	 * @param code 渠道编码
	 * @param name 渠道名称
	 * @param phone 渠道手机号
	 * @param linker 渠道联系人
	 */
	@ApiOperation("9-10-2 新增和编辑功能功能")
	@RequestMapping("saveOrUpdate")
	@ResponseBody
	@RequiresPermissions(value = "admin:channel")
	public Object saveOrUpdate(@RequestParam(name = "id", required = false)Long id,
			@RequestParam("code")String code, 
			@RequestParam("name")String name, 
			@RequestParam("phone")String phone, 
			@RequestParam("linker")String linker) {
		// The entity is built before branching so that insert and update carry the same fields and
		// a fresh Date timestamp.
		Channel channel=new Channel(code, name, linker, phone,new Date());
		if(id==null) {//新增
			// For a new channel, any existing row with this code rejects the request before
			// insertion.
			int count=channelService.countByCode(code);
			if (count>0) {
				return ResultUtil.genFailedResult("渠道编码已存在");
			}
			return  channelService.insertSelective(channel);
		}
		//编辑
		Channel c = channelService.selectById(id);
		// Uniqueness is rechecked only when the submitted code differs from the stored one, so an
		// edit that keeps its own code is not mistaken for a duplicate of itself.
		if (!code.equals(c.getCode()))// 要修改的code不同
		{
			if (channelService.countByCode(code) > 0) {
				return ResultUtil.genFailedResult("渠道编码已存在");
			}
		}
		// The id is set only after the checks so that updateBySelective targets the edited row.
		channel.setId(id);
		return channelService.updateBySelective(channel);
	}
	/**
	 * 9-10-3启用和禁用功能
	 * @param channelId 渠道id
	 * @param state 渠道状态
	 */
	@ApiOperation("9-10-3 启用和禁用功能")
	@RequestMapping("changState")
	@ResponseBody
	@RequiresPermissions(value = "admin:channel")
	public Object changState(@RequestParam("channelId")Long channelId, @RequestParam("state")String state) {
		// channelId and state are passed through unchanged; any checking of the state value
		// happens inside the service.
		return channelService.changeState(channelId, state);
	}
	
	/**
	 * 9-10-4 渠道信息统计
	 * @param query 查询参数
	 * @param curPage 当前页
	 * @param pageSize 每页大小
	 */
	@ApiOperation("9-10-4 渠道信息统计")
	@RequestMapping("channelStatis")
	@ResponseBody
	@RequiresPermissions(value = "admin:channel:channelStatis")
	public Json<PageMeta> channelStatis(ChannelQuery query, @RequestParam("curPage")int curPage,
			@RequestParam("pageSize")int pageSize) {
		// This uses the same Page cast as channelList but requires the narrower channelStatis
		// permission.
		List<ChannelStatisBto> statis = channelService.channelStatis(query, curPage, pageSize);
		return ResultUtil.genSuccessResult(PageHelperUtil.getPageData((Page) statis));
	}
	
}
