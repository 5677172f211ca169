/*
 * Pays a withdrawal out to an Alipay account and tells the message consumer whether the message is
 * finished or must be delivered again. executeWithdraw first locks the withdrawal row. It then
 * builds one Alipay client from the configured keys and passes it to both the transfer call and
 * the follow-up order query. The transfer request and its response are written to the request log
 * table around the gateway call. Success, confirmed either directly or by the query, updates the
 * row and pushes a notice, and a business failure is handed to WithdrawService. Every other
 * outcome, including a thrown gateway exception, unlocks the row and asks for redelivery.
 */
package com.zennerix.newidea.wanzhuan.points.service.impl;

import com.alibaba.fastjson.JSON;
import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.alipay.api.internal.util.json.JSONWriter;
import com.alipay.api.request.AlipayFundTransOrderQueryRequest;
import com.alipay.api.request.AlipayFundTransToaccountTransferRequest;
import com.alipay.api.response.AlipayFundTransOrderQueryResponse;
import com.alipay.api.response.AlipayFundTransToaccountTransferResponse;
import com.aliyun.openservices.ons.api.Action;
import com.zennerix.newidea.component.log.LogMarker;
import com.zennerix.newidea.component.service.BaseService;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.wanzhuan.base.service.PushMessageService;
import com.zennerix.newidea.wanzhuan.points.domain.WithdrawFlowMapper;
import com.zennerix.newidea.wanzhuan.points.domain.WithdrawReqLogMapper;
import com.zennerix.newidea.wanzhuan.points.enums.PayReqEnum;
import com.zennerix.newidea.wanzhuan.points.properties.AlipayProperties;
import com.zennerix.newidea.wanzhuan.points.service.WithdrawChannelService;
import com.zennerix.newidea.wanzhuan.points.service.WithdrawService;
import com.zennerix.newidea.wanzhuan.points.service.WithdrawTagMessageConsumer;
import com.zennerix.newidea.wanzhuan.points.vo.TransferAccountBean;
import com.zennerix.newidea.wanzhuan.points.vo.WithdrawFlow;
import com.zennerix.newidea.wanzhuan.points.vo.WithdrawReqLogWithBLOBs;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 支付宝提现通道
 */
@Service
public class AlipayWithdrawChannelServiceImpl extends BaseService implements WithdrawChannelService {
    private static final Logger logger = LoggerFactory.getLogger(AlipayWithdrawChannelServiceImpl.class);
    private WithdrawReqLogMapper withdrawReqLogMapper;
    private WithdrawFlowMapper withdrawFlowMapper;
    private PushMessageService pushMessageService;
    private AlipayProperties alipayProperties;
    private WithdrawService withdrawService;

    /**
     * Registration with the consumer happens inside the constructor, so the consumer holds this
     * channel as soon as Spring builds the bean; the consumer itself is not kept as a field.
     */
    @Autowired
    public AlipayWithdrawChannelServiceImpl(WithdrawReqLogMapper withdrawReqLogMapper, WithdrawFlowMapper withdrawFlowMapper, PushMessageService pushMessageService, AlipayProperties alipayProperties, WithdrawTagMessageConsumer withdrawTagMessageConsumer, WithdrawService withdrawService) {
        this.withdrawReqLogMapper = withdrawReqLogMapper;
        this.withdrawFlowMapper = withdrawFlowMapper;
        this.pushMessageService = pushMessageService;
        this.alipayProperties = alipayProperties;
        this.withdrawService = withdrawService;
        withdrawTagMessageConsumer.register(this);
    }

    @Override
    public Action executeWithdraw(WithdrawFlow flow) {
        logger.info(LogMarker.BIZ, "发起提现,提现请求为：[{}]", flow);
        lock(flow);
        // Starting as ReconsumeLater means that any path which never sets it ends with an unlock
        // and redelivery: a null response, a failed response whose code is not 40004, code 20000,
        // or a query that does not confirm.
        Action result = Action.ReconsumeLater;
        // A new client is built on every call from the configured gateway URL, app id and key
        // pair, with JSON format, UTF-8 and RSA2 signing.
        AlipayClient alipayClient = new DefaultAlipayClient(alipayProperties.getOpenUrl(),
            alipayProperties.getAppId(), alipayProperties.getPrivateKey(), "json", "UTF-8",
            alipayProperties.getPublicKey(), "RSA2");
        AlipayFundTransToaccountTransferResponse response = alipay(flow, alipayClient);
        if (response != null && response.isSuccess()) {
            //判断提现结果
            if ("10000".equals(response.getCode())) {
                //调用结果成功且提现价格成功，处理提现成功相关数据
                withdrawSuccessResolve(flow);
                result = Action.CommitMessage;
            } else if ("20000".equals(response.getCode())) {
                //service not available,系统异常,稍后重新消费
                result = Action.ReconsumeLater;
            } else {
                //未知失败，通过查询接口确认提现状态
                AlipayFundTransOrderQueryResponse queryResponse = queryAlipay(flow.getOrderNo(), alipayClient);
                // A null query response, which means the query threw, or any status other than
                // SUCCESS is treated as unpaid, so the row is left for a retry rather than marked
                // paid.
                if (queryResponse != null && "SUCCESS".equals(queryResponse.getStatus())) {
                    //查询确认提现已成功
                    withdrawSuccessResolve(flow);
                    result = Action.CommitMessage;
                } else {
                    log(flow, response, queryResponse);
                    result = Action.ReconsumeLater;
                }
            }
        } else if (response != null && "40004".equals(response.getCode())) {
            //业务处理失败
            logger.info(LogMarker.BIZ, "提现失败，失败原因:[{},{}]", response.getSubCode(), response.getSubMsg());
            withdrawService.withdrawFailResolve(flow, response.getSubMsg());
            result = Action.CommitMessage;
        }
        //如果要从新消费，需要将订单解除锁定，让其可以进行申请提现操作，否则上次申请提现的功能还处于锁定状态，不允许申请提现
        if (Action.ReconsumeLater.equals(result)) {
            unlock(flow);
        }
        return result;
    }

    /**
     * Changes the passed flow as well as the stored row, so the later steps (success, failure or
     * unlock) all work on the same object, which already holds state 2.
     */
    private void lock(WithdrawFlow flow) {
        //当开始进行提现操作时，先将提现订单修改为锁定状态，防止在提现与重复消费过程中被申请提现功能修改造成数据不一致现象
        flow.setState((byte) 2);
        flow.setUpdateTime(new Date());
        withdrawFlowMapper.updateByPrimaryKeySelective(flow);
    }

    /**
     * State 6 releases the lock for a retry; like lock, it updates both the in-memory flow and the
     * stored row.
     */
    private void unlock(WithdrawFlow flow) {
        //当提现重试时，对提现单先进行解锁，否则由于状态为锁定，申请提现功能不允许用户进利提现
        flow.setState((byte) 6);
        flow.setUpdateTime(new Date());
        withdrawFlowMapper.updateByPrimaryKeySelective(flow);
    }

    /**
     * Either response may be null here; fastjson serializes both so the full gateway replies
     * appear in the business log.
     */
    private void log(WithdrawFlow flow, AlipayFundTransToaccountTransferResponse transferResponse, AlipayFundTransOrderQueryResponse queryResponse) {
        String transferResponseStr = JSON.toJSONString(transferResponse);
        String queryResponseStr = JSON.toJSONString(queryResponse);
        logger.info(LogMarker.BIZ,
            "支付宝提现失败，提现订单[{}]，提现响应[{}],提现订单状态[{}]",
            flow, transferResponseStr, queryResponseStr);
    }

    /**
     * Returns the fixed type value 2 for this channel.
     */
    @Override
    public Long getType() {
        return 2L;
    }

    /**
     * Shared by the direct-success path and the query-confirmed path: sets state 3 and the remark,
     * saves the row, then pushes a success notice with the amount and the flow's creation time
     * formatted by DateUtils; the row is saved before the push is sent.
     */
    private void withdrawSuccessResolve(WithdrawFlow flow) {
        flow.setUpdateTime(new Date());
        flow.setState((byte) 3);
        flow.setRemark("支付成功");
        withdrawFlowMapper.updateByPrimaryKeySelective(flow);
        logger.info(LogMarker.BIZ, "支付宝提现成功,userId:" + flow.getUserId() + ",orderNo:" + flow.getOrderNo());
        pushMessageService.withdrawDepositSuccess(flow.getUserId(), flow.getAmount().toString(), DateUtils.formatDateTime(flow.getCreateTime()));
    }

    /**
     * Looks the transfer up by out_biz_no, the same order number the transfer sent; an
     * AlipayApiException is logged and becomes a null return, which executeWithdraw treats as
     * unconfirmed.
     */
    private AlipayFundTransOrderQueryResponse queryAlipay(String orderNo, AlipayClient alipayClient) {
        AlipayFundTransOrderQueryRequest request = new AlipayFundTransOrderQueryRequest();
        request.setBizContent("{out_biz_no:" + orderNo + "}");
        AlipayFundTransOrderQueryResponse response = null;
        try {
            response = alipayClient.execute(request);
        } catch (AlipayApiException e) {
            logger.info(LogMarker.BIZ, "提现查询异常", e);
        }
        return response;
    }

    /**
     * The payee details are serialized with the SDK's JSONWriter into bizContent, and the payee is
     * identified by Alipay login id and real name.
     */
    private AlipayFundTransToaccountTransferResponse alipay(WithdrawFlow flow, AlipayClient alipayClient) {
        AlipayFundTransToaccountTransferRequest request = new AlipayFundTransToaccountTransferRequest();
        TransferAccountBean bean = new TransferAccountBean();
        bean.setOut_biz_no(flow.getOrderNo());
        bean.setAmount(flow.getAmount().toString());
        bean.setPayee_account(flow.getPayAccount());
        bean.setPayee_real_name(flow.getRealName());
        bean.setPayee_type("ALIPAY_LOGONID");
        bean.setRemark("玩赚头条提现");
        JSONWriter json = new JSONWriter();
        String bingUserStr = json.write(bean);
        request.setBizContent(bingUserStr);
        // The log row is inserted before the gateway call, so the request is recorded even if the
        // call throws; the response column is filled in afterwards.
        WithdrawReqLogWithBLOBs reqLog = insertReqLog(bingUserStr, flow.getId(), PayReqEnum.TYPE_PAY.getType());
        AlipayFundTransToaccountTransferResponse response = null;
        try {
            response = alipayClient.execute(request);
        } catch (AlipayApiException e) {
            // The exception is swallowed and response stays null, which executeWithdraw handles as
            // a retry.
            logger.error(e.getMessage(), e);
        }
        updateReqLog(reqLog, JSON.toJSONString(response));
        return response;
    }

    /**
     * Returns the object it inserted so that updateReqLog can later update this same record by
     * primary key.
     */
    private WithdrawReqLogWithBLOBs insertReqLog(String bingUserStr, Long withdrawId, byte type) {
        WithdrawReqLogWithBLOBs reqLog = new WithdrawReqLogWithBLOBs();
        reqLog.setReqParams(bingUserStr);
        reqLog.setWithdrawId(withdrawId);
        reqLog.setType(type);
        reqLog.setCreateTime(new Date());
        withdrawReqLogMapper.insertSelective(reqLog);
        return reqLog;
    }

    /**
     * Also runs when the gateway call threw, and in that case the stored response is the JSON form
     * of null.
     */
    private void updateReqLog(WithdrawReqLogWithBLOBs reqLog, String responseStr) {
        reqLog.setRespParams(responseStr);
        reqLog.setUpdateTime(new Date());
        withdrawReqLogMapper.updateByPrimaryKey(reqLog);
    }
}
