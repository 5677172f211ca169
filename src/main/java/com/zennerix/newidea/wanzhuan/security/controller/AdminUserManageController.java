/*
 * Serves back-office views of app users under api/admin/user: a filtered, paged user list, a
 * single user's base info, blacklisting, registration channels, and per-user address book,
 * invitations, earnings and withdrawals. Each endpoint mostly passes request values to a service
 * or mapper and wraps the result with ResultUtil. The paged detail endpoints share one pattern:
 * the page size and current page come from AddressBookDTO, a count query sets the total, and a
 * separate list query with the same DTO supplies the rows. Every endpoint except the channel list
 * requires the admin:api:user permission.
 */
package com.zennerix.newidea.wanzhuan.security.controller;

import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.wanzhuan.activity.service.InviteRelationService;
import com.zennerix.newidea.wanzhuan.base.vo.RdPage;
import com.zennerix.newidea.wanzhuan.points.service.WaitRewardService;
import com.zennerix.newidea.wanzhuan.points.service.WithdrawFlowService;
import com.zennerix.newidea.wanzhuan.points.vo.EchartData;
import com.zennerix.newidea.wanzhuan.security.domain.UserAddressBookMapper;
import com.zennerix.newidea.wanzhuan.security.model.AddressBookDTO;
import com.zennerix.newidea.wanzhuan.security.model.User;
import com.zennerix.newidea.wanzhuan.security.model.UserInfoBto;
import com.zennerix.newidea.wanzhuan.security.service.ChannelService;
import com.zennerix.newidea.wanzhuan.security.service.UserBaseInfoService;
import com.zennerix.newidea.wanzhuan.security.vo.Channel;
import com.github.pagehelper.Page;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.map.HashedMap;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description：用户管理控制类
 */
@RestController
@RequestMapping("api/admin/user")
public class AdminUserManageController {

    @Resource
    private ChannelService channelService;

    @Resource
    private UserAddressBookMapper userAddressBookMapper;

    @Resource
    private InviteRelationService inviteRelationService;

    @Resource
    private WithdrawFlowService withdrawFlowService;

    @Resource
    private WaitRewardService waitRewardService;

    @Resource
    private UserBaseInfoService userBaseInfoService;

    /**
     * 查询用户管理列表
     * @param userInfoBto
     * @param currentPage
     * @param pageSize
     * @return
     */
    @RequestMapping(value = "queryUserInfoList",method = RequestMethod.GET)
    @ResponseBody
    @RequiresPermissions("admin:api:user")
    public Object queryUserInfoList(UserInfoBto userInfoBto, @RequestParam(value = "curPage",required = false) int currentPage,
                                    @RequestParam(value = "pageSize",required = false) int pageSize){
        // Date-only bounds are widened to cover whole days: a start value D becomes "D 00:00:00"
        // and an end value E becomes "E 23:59:59". A blank value is left as it is.
        if (!StringUtils.isEmpty(userInfoBto.getStartTime())){
            String startTime = userInfoBto.getStartTime() + " 00:00:00";
            userInfoBto.setStartTime(startTime);
        }
        if (!StringUtils.isEmpty(userInfoBto.getEndTime())){
            String endTime = userInfoBto.getEndTime() + " 23:59:59";
            userInfoBto.setEndTime(endTime);
        }
        // The service returns a PageHelper Page, so the list and its paging details come back
        // together.
        Page<UserInfoBto> userInfoList = userBaseInfoService.getUserByConditon(userInfoBto,currentPage,pageSize);
        if (userInfoList == null){
            // A null page is reported as error 1008; an empty but non-null page still counts as
            // success.
            return ResultUtil.genFailedResult(1008,"用户信息为空");
        }
        Map<String ,Object> map = new HashedMap();
        map.put("userInfoList",userInfoList);
        // RdPage is built from the same Page, so the paging block describes exactly the list
        // placed under userInfoList.
        map.put("page",new RdPage(userInfoList));
        return ResultUtil.genSuccessResult(map);
    }

    /**
     * 根据ID查询用户基础信息
     * @param userId
     * @return
     */
    @RequestMapping(value ="queryUserBaseInfoByUserId",method = RequestMethod.GET)
    @ResponseBody
    @RequiresPermissions("admin:api:user")
    public Object queryUserInfoByUserId(@RequestParam(value = "userId",required = false) String userId){
        // A blank id is rejected with 503, but a non-numeric id reaches Long.parseLong and throws
        // NumberFormatException.
        if (StringUtils.isEmpty(userId)){
            return ResultUtil.genFailedResult(503,"参数错误");
        }
        User userBaseInfo = userBaseInfoService.selectByUserId(Long.parseLong(userId));
        if (userBaseInfo == null){
            // A valid id with no matching record gives 1200.
            return ResultUtil.genFailedResult(1200,"用户不存在");
        }
        return ResultUtil.genSuccessResult(userBaseInfo);
    }

    /**
     * 用户拉黑接口
     * @param userId
     * @param state
     * @return
     */
    @RequestMapping(value = "updateUserBlack",method = RequestMethod.GET)
    @ResponseBody
    @RequiresPermissions("admin:api:user")
    public Object updateUserBlack(@RequestParam(value = "userId",required = false) String userId,
                                  @RequestParam(value = "state",required = false) String state){
        // Both values are required; both are passed to the service as strings without parsing.
        if (StringUtils.isEmpty(userId) || StringUtils.isEmpty(state)){
            return ResultUtil.genFailedResult(503,"参数错误");
        }
        // The service receives the values under the keys "userId" and "state", so those names must
        // match what updateUserBlack reads.
        Map<String,Object> map = Maps.newHashMap();
        map.put("userId",userId);
        map.put("state",state);
        boolean flag = userBaseInfoService.updateUserBlack(map);
        // The boolean from the service decides between the success message and a 400 reply.
        if (flag){
            return ResultUtil.genSuccessMsg("操作成功");
        }
        return ResultUtil.genFailedResult(400,"操作失败");
    }

    /**
     * 获取注册渠道列表
     * @return
     */
    @RequestMapping(value = "getChannelList",method = RequestMethod.GET)
    @ResponseBody
    public Object getChannelList(){
        // The service's channel list is returned without filtering or paging.
        List<Channel> channelList = channelService.selectRegistChannelList();
        return ResultUtil.genSuccessResult(channelList);
    }

    /**
     * 管理员获取用户通讯录
     *
     * @param addressBookDTO
     * @return
     */
    @RequestMapping("addressBook")
    @RequiresPermissions("admin:api:user")
    public Object getUserAddressBook(AddressBookDTO addressBookDTO) {
        // The paging details echo curPage and pageSize from the DTO, and the total comes from a
        // separate count query using the same DTO as the list query.
        RdPage rdPage = new RdPage();
        rdPage.setCurPage(addressBookDTO.getCurPage());
        rdPage.setPageSize(addressBookDTO.getPageSize());
        rdPage.setItemTotal(userAddressBookMapper.getUserAddressBookCountByUserId(addressBookDTO));
        return ResultUtil.genSuccessResultWithPage(userAddressBookMapper.getUserAddressBookListByUserId(addressBookDTO), rdPage);
    }

    /**
     * 管理员获取用户邀请记录
     * @param addressBookDTO
     * @return
     */
    @RequestMapping("invitationRecord")
    @RequiresPermissions("admin:api:user")
    public Object getInvitationRecord(AddressBookDTO addressBookDTO) {
        // The count runs before the list query, and both get the same DTO, so the total and the
        // rows use the same filter.
        int inviteCount = inviteRelationService.getInviteRelationCountByUserId(addressBookDTO);
        RdPage rdPage = new RdPage();
        rdPage.setCurPage(addressBookDTO.getCurPage());
        rdPage.setPageSize(addressBookDTO.getPageSize());
        rdPage.setItemTotal(inviteCount);
        return ResultUtil.genSuccessResultWithPage(inviteRelationService.getInviteRelationListByUserId(addressBookDTO), rdPage);
    }

    /**
     * 管理员获取用户收益明细
     * @param userId
     * @param type
     * @return
     */
    @RequestMapping("profitDetails")
    @RequiresPermissions("admin:api:user")
    public Object getProfitDetails(Long userId,int type) {
        // The type value is passed through unchanged, and the returned chart data is sent as is.
        EchartData echartData = waitRewardService.getProfitDetails(userId,type);
        return ResultUtil.genSuccessResult(echartData);
    }

    /**
     * 管理员获取用户提现记录
     * @param addressBookDTO
     * @return
     */
    @RequestMapping("presentRecord")
    @RequiresPermissions("admin:api:user")
    public Object PresentRecord(AddressBookDTO addressBookDTO) {
        // Withdrawal records follow the same count-then-list paging pattern as the address book
        // endpoint.
        RdPage rdPage = new RdPage();
        rdPage.setCurPage(addressBookDTO.getCurPage());
        rdPage.setPageSize(addressBookDTO.getPageSize());
        rdPage.setItemTotal(withdrawFlowService.getUserWithdrawCountByUserId(addressBookDTO));
        return ResultUtil.genSuccessResultWithPage(withdrawFlowService.getUserWithdrawListByUserId(addressBookDTO), rdPage);
    }

}
