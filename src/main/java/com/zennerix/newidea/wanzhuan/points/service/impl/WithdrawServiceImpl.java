/*
 * Handles cash withdrawals: the balance and fee screen, paged history, a cached ticker of recent
 * withdrawals, applying, reviewing and failure refunds. applyWithdraw validates the request, saves
 * a flow in state 1 and deducts the balance. A 1-yuan request goes straight to doOrderReview.
 * doOrderReview moves a pending flow to 6 and sends an "wd" queue message, or moves it to 5 and
 * refunds. withdrawFailResolve sets state 4 and refunds amount plus fee. Balances go through
 * UserAmountMapper and flows through WithdrawFlowMapper.
 */
package com.zennerix.newidea.wanzhuan.points.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.newidea.common.properties.BizConfigProperties;
import com.zennerix.newidea.common.util.NidGeneratorUtil;
import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.wanzhuan.base.constant.RedisConfig;
import com.zennerix.newidea.wanzhuan.base.exception.BusinessException;
import com.zennerix.newidea.wanzhuan.base.service.AliMqService;
import com.zennerix.newidea.wanzhuan.base.service.PushMessageService;
import com.zennerix.newidea.wanzhuan.base.service.SysConfigRedis;
import com.zennerix.newidea.wanzhuan.base.vo.Json;
import com.zennerix.newidea.wanzhuan.points.domain.UserAmountMapper;
import com.zennerix.newidea.wanzhuan.points.domain.WithdrawFlowMapper;
import com.zennerix.newidea.wanzhuan.points.service.WithdrawService;
import com.zennerix.newidea.wanzhuan.points.vo.WithDrawDTO;
import com.zennerix.newidea.wanzhuan.points.vo.WithdrawFlow;
import com.zennerix.newidea.wanzhuan.points.vo.WithdrawMeta;
import com.zennerix.newidea.wanzhuan.security.model.UserInfoDTO;
import com.zennerix.newidea.wanzhuan.security.service.UserService;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 提现接口
 *
 *
 */
@Service
public class WithdrawServiceImpl implements WithdrawService {

    private static final Logger logger= LoggerFactory.getLogger(WithdrawServiceImpl.class);

    @Resource
    private WithdrawFlowMapper withdrawFlowMapper;
    @Resource
    private UserAmountMapper userAmountMapper;
    @Resource
    private SysConfigRedis sysConfigRedis;
    @Resource
    private UserService userService;
    @Resource
    private PushMessageService pushMessageService;
    @Resource
    private BizConfigProperties bizConfigProperties;
    @Resource
    private RedisStringAdapter redisStringAdapter;
    @Resource
    private AliMqService aliMqService;

    @Override
    public Json<WithdrawMeta> withdrawIndex(Long userId) {
        //零钱余额
        BigDecimal rmbBalance=userAmountMapper.getRmbBalance(userId);
        // The service fee is passed on as the raw config string, not parsed.
        String fee=sysConfigRedis.getValue("SYSTEM","withdraw_service_fee");
        UserInfoDTO dto=userService.getUserFromRedisDB(userId);
        //返回信息
        return ResultUtil.genSuccessResult(new WithdrawMeta(rmbBalance,fee,dto.getWeixin()));
    }



    @Override
    public Page<WithdrawFlow> withdrawRecord(Integer current,Integer pageSize, Long userId) {
        // PageHelper applies paging to the next query only, so listRecords must follow directly.
        // Defaults are page 1 with size 10, and the cast works because the intercepted query
        // returns a Page.
        PageHelper.startPage(current==null?1:current,pageSize==null?10:pageSize);
        List<WithdrawFlow> recordList=withdrawFlowMapper.listRecords(userId);
        return (Page)recordList;
    }

    /**
     * Returns the cached ticker lines when present. Otherwise it builds them from findWithdrawFlow
     * and caches them with an expiry of 5*60. An empty result returns null and is not cached, so
     * the next call queries again.
     */
    @Override
    public List<String> findWithdrawFlow() {
        List<String> list= Lists.newArrayList();
        String str=(String)redisStringAdapter.get(RedisConfig.WITHDRAW_FLOW_CACHE);
        if (StringUtils.isNotEmpty(str)) {
             list = JSONArray.parseArray(str,String.class);
            return  list;
        }
        List<WithdrawFlow> flowList=withdrawFlowMapper.findWithdrawFlow();
        if (null!=flowList && flowList.size()>0) {
            for (WithdrawFlow flow : flowList) {
                UserInfoDTO userDto=userService.getUserFromRedisDB(flow.getUserId());
                String maskPhone= StringUtils.hideMobile(userDto.getPhone());
                // Channel 1 is labelled WeChat and 2 Alipay; any other code is shown as its
                // number.
                String channelName = flow.getPayChannel().toString();
                if (flow.getPayChannel() == 1l){
                    channelName = "微信";
                }else if (flow.getPayChannel() == 2l){
                    channelName = "支付宝";
                }
                String buffer= "用户"+maskPhone+"通过"
                        + channelName
                        + "提现"+flow.getAmount()+"元";
                list.add(buffer);
            }
        }
        if (list.size()>0) {
            redisStringAdapter.set(RedisConfig.WITHDRAW_FLOW_CACHE,JSONObject.toJSONString(list),5*60);
            return list;
        }
        return null;
    }

    /**
     * Checks run in this order: WeChat binding for payType 1 (code 513), then balance, then
     * amount. The amount must equal an allowed level by compareTo, so 10 and 10.00 both match. The
     * flow is saved in state 1 before the balance is deducted. A deduction that changes anything
     * other than one row deletes the flow again and throws BusinessException.
     */
    @Override
    public Json applyWithdraw(Long userId, int payType, double amount, String realName, String account) {
        // The order-number prefix follows payType: WX for 1, ALI for 2, OTHER otherwise.
        String orderPrefix="OTHER";
        if (1==payType) {
            UserInfoDTO dto=userService.getUserFromRedisDB(userId);
            if (StringUtils.isBlank(dto.getWeixin())) {
                return ResultUtil.genFailedResult(513,"请绑定微信账号");
            }
            orderPrefix="WX";
        }
        else if(2==payType){
            orderPrefix="ALI";
        }
        BigDecimal rmb=userAmountMapper.getRmbBalance(userId);
        // new BigDecimal(double) keeps the binary value, so 10 or 0.5 compare exactly. 0.3 becomes
        // a long expansion that is not equal to a configured 0.3.
        BigDecimal amountDecimal=new BigDecimal(amount);
        if (rmb.compareTo(amountDecimal)<0) {
            return ResultUtil.genFailedResult("账户余额不足");
        }
        BigDecimal[] userWithdraw  = getWithdrawLevel(userId);   // 用户允许提现的金额
        BigDecimal  withdrawAmount = new BigDecimal(amount);
        boolean  check = false;
        for (BigDecimal withDraw:userWithdraw){
            if (withDraw.compareTo(withdrawAmount) == 0){
                check = true;
                break;
            }
        }
        if (!check){
            return ResultUtil.genFailedResult("提现金额不正确");
        }
        WithdrawFlow flow=new WithdrawFlow(NidGeneratorUtil.getOrderNo(orderPrefix),userId,(long)payType,realName, account,new BigDecimal(amount),BigDecimal.ZERO,(byte)1,"");
        withdrawFlowMapper.insertSelective(flow);
        //账户资金扣除
        if(userAmountMapper.minusUserCoin(flow.getUserId(),amountDecimal)!=1){
            logger.error("提现账户扣减失败,userId:"+userId+",账户金额:"+rmb+",取现金额:"+amountDecimal);
            withdrawFlowMapper.deleteByPrimaryKey(flow.getId());
            throw new BusinessException("提现失败");
        }
        Long expire=15L;
        // After a successful deduction, sets a per-user marker under WITHDRAW_UNDONE with expiry
        // 15.
        redisStringAdapter.set(RedisConfig.WITHDRAW_UNDONE.copy().setKey(userId.toString()),userId.toString(),expire);
        // Only a 1-yuan amount is reviewed at once with review value 3. The flow was just saved in
        // state 1, so the review passes its pending check.
        if (amountDecimal.compareTo(new BigDecimal("1"))==0) {
            //发起1元直接通过
            logger.info("[{}]发起1元提现，直接通过",userId);
            return this.doOrderReview(flow.getId(),(byte)3);
        }
        return ResultUtil.genSuccessResult();
    }

    @Override
    public boolean isFirstWithdraw(Long userId) {
        // Only userId is set, so the count covers all of that user's withdrawals in any state.
        WithDrawDTO withDrawDTO=new WithDrawDTO();
        withDrawDTO.setUserId(userId);
        int count = withdrawFlowMapper.getWithdrawCount(withDrawDTO);
        return count==0;
    }

    /**
     * 提现失败处理
     *
     * @param flow
     * @param failedReason
     */
    @Override
    public void withdrawFailResolve(WithdrawFlow flow,String failedReason) {
        //返回账户额度
        flow.setUpdateTime(new Date());
        // State 4 and the reason are saved, and amount plus fee returned, without reading the
        // flow's current state.
        flow.setState((byte)4);
        flow.setRemark(failedReason);
        withdrawFlowMapper.updateByPrimaryKeySelective(flow);
        userAmountMapper.plusUserCoin(flow.getUserId(),flow.getAmount().add(flow.getFee()));
        pushMessageService.withdrawDepositFail(flow.getUserId(),
                flow.getAmount().toString(),
                flow.getCreateTime().toString());
    }


    /**
     * 获取提现金额
     *
     * @param userId
     * @return
     */
    private BigDecimal[] getWithdrawLevel(Long userId){
        // Parses the comma-separated config, e.g. "10,20,50" gives [10, 20, 50]. A user with no
        // withdrawals gets 1 prepended, giving [1, 10, 20, 50].
        String[] amoutArray =  bizConfigProperties.getWithdrawAmount().split(",");
        BigDecimal[] decimals = new BigDecimal[amoutArray.length];
        for (int i =0;i<amoutArray.length;i++){
            decimals[i] = new BigDecimal(amoutArray[i]);
        }
        if (this.isFirstWithdraw(userId)){
            decimals = (BigDecimal[]) ArrayUtils.add(decimals, 0,new BigDecimal(1));    // 首次提现的用户可提现1元
        }
        return decimals;
    }

    /**
     * 提现审核
     *
     * @param orderId
     * @param state
     * @return
     */
    @Override
    public Json doOrderReview(Long orderId,byte state) {
        //获取订单
        WithdrawFlow flow=withdrawFlowMapper.selectByPrimaryKey(orderId);
        // Only pending orders (state 1) can be reviewed. Any other state returns failure without
        // changes. The state leaves 1 in one conditional update, so of two reviews at once only one
        // goes on.
        if (flow==null || 1!=flow.getState()
                || 0==withdrawFlowMapper.updateStateIfPending(orderId, 3==state ? (byte)6 : (byte)5)) {
            return ResultUtil.genFailedResult("订单已审核完成");
        }
        // Review value 3 pays out through the queue message carrying orderId. Any other value
        // rejects, refunds in updateOrder and notifies the user with the order's creation date.
        if (3==state) {
            //发放红包
            updateOrder(flow,(byte)6);
            aliMqService.send(aliMqService.createMessage("wd",orderId));
        }
        else{
            updateOrder(flow,(byte)5);
            //通知消息
            pushMessageService.withdrawDepositNoPass(flow.getUserId(),
                    flow.getAmount().toString(),
                    DateUtils.formatDate(flow.getCreateTime()));
        }
        return ResultUtil.genSuccessResult();
    }

    /**
     * 审核记录更新
     * @param flow
     * @param state
     */
    private void updateOrder(WithdrawFlow flow,byte state){
        // Repeats the state already set by updateStateIfPending and adds updateTime. For state 5
        // it also refunds amount plus fee and sets the rejection remark before the row is written.
        flow.setState(state);
        flow.setUpdateTime(new Date());
        if(state==5){
            userAmountMapper.plusUserCoin(flow.getUserId(),flow.getAmount().add(flow.getFee()));
            flow.setRemark("审核不通过");
        }
        withdrawFlowMapper.updateByPrimaryKeySelective(flow);
    }

}
