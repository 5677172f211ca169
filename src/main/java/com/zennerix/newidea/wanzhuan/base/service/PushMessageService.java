package com.zennerix.newidea.wanzhuan.base.service;

import com.zennerix.newidea.wanzhuan.base.enums.MessageEnum;
import com.zennerix.newidea.wanzhuan.base.vo.PushMessage;
import com.zennerix.newidea.wanzhuan.base.vo.PushPayloadInfo;

import java.math.BigDecimal;

/**
 * Amounts are passed as preformatted strings in every method except promotion, which takes a
 * BigDecimal, and appType is always a String. pushMsgByAlias and push target one alias, while
 * pushMsgToAll broadcasts to every user. The per-event methods such as recruitSuccess or
 * withdrawDepositFail each fix the message kind, so callers pass only the user and the variable
 * text.
 */
public interface PushMessageService {

    /**
     * 招募成功
     * @param userId
     * @param nickname
     */
    void recruitSuccess(Long userId, String nickname);

    /**
     * 招募奖励
     * @param userId
     * @param nickname
     * @param remark
     * @param amount
     */
    void recruitAward(Long userId, String nickname, String remark, String amount,String appType);

    /**
     * 徒弟奖励
     * @param userId
     * @param nickname
     * @param remark
     * @param amount
     */
    void discipleAward(Long userId, String nickname, String remark, String amount);

    /**
     * 广告推荐消息
     * @param userId
     * @param nickname
     * @param amount
     * @param appType
     */
    void promotion(Long userId, String nickname, String remark,String appType, BigDecimal amount,String content,String appName);

    /**
     * 资金变动
     * @param userId
     * @param changeType
     * @param title
     * @param changeMoney
     */
    void moneyChangeNotice(Long userId, String changeType,String title,String changeMoney);

    /**
     * 提现到账
     * @param userId
     * @param amount
     */
    void withdrawDepositSuccess(Long userId, String amount,String remark);

    /**
     * 官方拒绝提现消息
     * @param userId
     * @param amount
     */
    void withdrawDepositFail(Long userId, String amount,String remark);

    /**
     * 等待人工审核消息
     * @param userId
     * @param amount
     */
    void withdrawDepositNoPass(Long userId, String amount,String remark);

    /**
     * 中央钱包唤醒师徒关系
     * @param userId
     * @param nickname
     */
    void wakeApprentice(Long userId, String nickname,String appType);

    /**
     * 首次招募好友奖
     * @param userId
     * @param nickname
     * @param changeMoney
     */
    void firstRecruit(Long userId, String nickname,String changeMoney);

    /**
     * 根据别名推送广播消息
     * @param usName
     * @param message
     */
    void pushMsgByAlias(String usName,String message,String remark,PushPayloadInfo paylod);

    /**
     * 根据别名推送消息
     * @param pushMessage
     */
    void push(PushMessage pushMessage);

    /**
     * 推送给全体用户
     * @param message
     */
    void pushMsgToAll(String message,String remark, PushPayloadInfo paylod);

    /**
     * Unlike the per-event methods, this takes the message kind as a MessageEnum, so any type the
     * enum names can be recorded for one user under sysAppId.
     */
    void saveMesg(MessageEnum type,String message,String sysAppId,Long userId);

}
