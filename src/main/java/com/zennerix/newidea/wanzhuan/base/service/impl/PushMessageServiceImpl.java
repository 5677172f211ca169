/*
 * Builds user-facing notices about recruiting apprentices, rewards, level promotion, coin exchange
 * and withdrawals, then sends each one as a single push to the user's alias and stores the same
 * title and content as a message record for that user id. Each notice method formats its strings
 * and calls pushMsgByAlias, which wraps them in a PushMessage and hands it to push; after that it
 * calls insertMessage with the matching MessageEnum type. push builds a transmission template with
 * an iOS APNs payload and sends it to one alias. pushMsgToAll builds a muted notification template
 * and broadcasts it to Android and iOS devices of the configured app. Every send creates a fresh
 * client from AppPushProperties, which also supplies the app id and key used in templates and
 * targets.
 */
package com.zennerix.newidea.wanzhuan.base.service.impl;

import com.zennerix.newidea.common.properties.AppPushProperties;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.wanzhuan.base.enums.MessageEnum;
import com.zennerix.newidea.wanzhuan.base.enums.PushSoundEnum;
import com.zennerix.newidea.wanzhuan.base.enums.TemplateTypeEnum;
import com.zennerix.newidea.wanzhuan.base.service.MessageService;
import com.zennerix.newidea.wanzhuan.base.service.PushMessageService;
import com.zennerix.newidea.wanzhuan.base.vo.Message;
import com.zennerix.newidea.wanzhuan.base.vo.PushMessage;
import com.zennerix.newidea.wanzhuan.base.vo.PushPayloadInfo;
import com.gexin.rp.sdk.base.IPushResult;
import com.gexin.rp.sdk.base.ITemplate;
import com.gexin.rp.sdk.base.impl.AppMessage;
import com.gexin.rp.sdk.base.impl.SingleMessage;
import com.gexin.rp.sdk.base.impl.Target;
import com.gexin.rp.sdk.base.payload.APNPayload;
import com.gexin.rp.sdk.base.uitls.AppConditions;
import com.gexin.rp.sdk.http.IGtPush;
import com.gexin.rp.sdk.template.NotificationTemplate;
import com.gexin.rp.sdk.template.TransmissionTemplate;
import com.gexin.rp.sdk.template.style.Style0;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every public method runs in a transaction that rolls back on any exception, checked ones
 * included. The push is sent before the message row is inserted, so a failing push stops the
 * insert, and a rollback cannot recall a push that was already delivered.
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class PushMessageServiceImpl implements PushMessageService {

    private static final Logger logger = LoggerFactory.getLogger(PushMessageServiceImpl.class);

    private MessageService messageService;

    /**
     * Supplies the host, key and master secret for the push client, and the app id and key for
     * templates and targets.
     */
    private AppPushProperties appPushProperties;

    @Autowired
    public PushMessageServiceImpl(MessageService messageService, AppPushProperties appPushProperties) {
        this.messageService = messageService;
        this.appPushProperties = appPushProperties;
    }

    /**
     * The phone is masked with hideMobile before it goes into both the push and the stored
     * message. userId must not be null, because its toString becomes the push alias.
     */
    @Override
    public void recruitSuccess(Long userId, String phone) {
        String hideMobile = StringUtils.hideMobile(phone);
        String title = "收徒通知";
        String content = "恭喜您！成功收取" + hideMobile + "用户为徒儿.";
        pushMsgByAlias(title, content, userId.toString(), PushPayloadInfo.build(MessageEnum.ACCEPT_APPRENTICE));
        insertMessage(MessageEnum.ACCEPT_APPRENTICE.getType(), title, content, userId);
    }

    @Override
    public void recruitAward(Long userId, String tribute, String apprentice, String gold, String money) {
        String title = "邀请收徒" + apprentice + "奖励";
        String content = "新徒弟第" + tribute + "天成功进贡" + gold + "金币，系统给您发放收徒奖励" + money + "元，收徒越多收益越高，赶快邀请好友拿奖励吧";
        pushMsgByAlias(title, content, userId.toString(), PushPayloadInfo.build(MessageEnum.ACCEPT_APPRENTICE));
        insertMessage(MessageEnum.ACCEPT_APPRENTICE.getType(), title, content, userId);
    }

    @Override
    public void discipleAward(Long userId, String tribute, String gold, String money) {
        String title = "收徒奖励";
        String content = "新徒孙第" + tribute + "天成功收益" + gold + "金币，系统给您发放收徒奖励" + money + "元，收徒越多收益越高，赶快邀请好友拿奖励吧！";
        // Uses ADD_DISCIPLE instead of ACCEPT_APPRENTICE, so both the payload and the stored
        // record carry a different type than recruitAward.
        pushMsgByAlias(title, content, userId.toString(), PushPayloadInfo.build(MessageEnum.ADD_DISCIPLE));
        insertMessage(MessageEnum.ADD_DISCIPLE.getType(), title, content, userId);
    }

    @Override
    public void promotion(Long userId, String num, String grade, String percent, BigDecimal subsidy, String extra, String nextGrade) {
        String title = "等级晋升通知";
        StringBuilder buffer = new StringBuilder("恭喜您收徒人数达到");
        buffer.append(num);
        buffer.append("人，成功晋升为");
        buffer.append(grade);
        buffer.append("，可享受徒弟");
        buffer.append(percent);
        buffer.append("%的进贡奖励");
        // The subsidy clause is added only when subsidy is strictly greater than zero. With
        // subsidy 0 the text goes straight from the tribute percent to the next-grade clause; with
        // subsidy 50 it adds the monthly 50-coin sentence. A null subsidy throws here, before
        // anything is pushed.
        if (subsidy.compareTo(new BigDecimal(BigInteger.ZERO)) > 0) {
            buffer.append("且每月可获得额外补贴");
            buffer.append(subsidy);
            buffer.append("金币");
        }
        buffer.append("，在收取");
        buffer.append(extra);
        buffer.append("名徒弟即可晋升为");
        buffer.append(nextGrade);
        buffer.append("了哦~。");
        // The builder is turned into a string twice, and both calls give the same text because
        // nothing is appended in between.
        pushMsgByAlias(title, buffer.toString(), userId.toString(), PushPayloadInfo.build(MessageEnum.PROMOTION));
        insertMessage(MessageEnum.PROMOTION.getType(), title, buffer.toString(), userId);
    }

    @Override
    public void moneyChangeNotice(Long userId, String gold, String percent, String money) {
        String title = "昨日金币成功兑换为零钱";
        String content = "昨日共赚取" + gold + "金币，根据昨日兑换汇率" + percent + "，已成功为您兑换" + money + "元零钱，可在零钱中查看收益明细哦~";
        pushMsgByAlias(title, content, userId.toString(), PushPayloadInfo.build(MessageEnum.MONEY_CHANGE_NOTICE));
        insertMessage(MessageEnum.MONEY_CHANGE_NOTICE.getType(), title, content, userId);
    }

    @Override
    public void withdrawDepositSuccess(Long userId, String money, String time) {
        // The three withdrawal notices share WITHDRAW_DEPOSIT, so only their text tells them
        // apart. time is inserted exactly as passed, without any formatting.
        String title = money + "现金申请支付成功";
        String content = "您于" + time + "提交的" + money + "元提现申请已通过审核，并支付成功，请注意查看提现账户到账情况，如有疑问，请联系客服。";
        pushMsgByAlias(title, content, userId.toString(), PushPayloadInfo.build(MessageEnum.WITHDRAW_DEPOSIT));
        insertMessage(MessageEnum.WITHDRAW_DEPOSIT.getType(), title, content, userId);

    }

    @Override
    public void withdrawDepositFail(Long userId, String money, String time) {
        String title = money + "提现申请支付失败";
        String content = "您于" + time + "提交的" + money + "元提现申请未通过审核，请确认您的提现账户真实有效，并再次提交申请，如有疑问，请联系客服。";
        pushMsgByAlias(title, content, userId.toString(), PushPayloadInfo.build(MessageEnum.WITHDRAW_DEPOSIT));
        insertMessage(MessageEnum.WITHDRAW_DEPOSIT.getType(), title, content, userId);
    }

    @Override
    public void withdrawDepositNoPass(Long userId, String money, String time) {
        String title = money + "提现申请未通过审核";
        String content = "您于" + time + "提交的" + money + "元提现申请未通过审核，如有疑问，请联系客服。";
        pushMsgByAlias(title, content, userId.toString(), PushPayloadInfo.build(MessageEnum.WITHDRAW_DEPOSIT));
        insertMessage(MessageEnum.WITHDRAW_DEPOSIT.getType(), title, content, userId);
    }

    @Override
    public void wakeApprentice(Long userId, String apprenticePhone, String gold) {
        String title = "唤醒徒弟成功";
        String content = "您的徒弟" + apprenticePhone + "成功被唤醒，" + gold + "金币的唤醒奖励已发放到您的账户中，可在我的金币-收益明细中查看。";
        pushMsgByAlias(title, content, userId.toString(), PushPayloadInfo.build(MessageEnum.WAKE_APPRENTICE));
        insertMessage(MessageEnum.WAKE_APPRENTICE.getType(), title, content, userId);
    }

    @Override
    public void firstRecruit(Long userId, String phone, String coin) {
        String title = "首次收徒奖励";
        // As in recruitSuccess, the phone is masked. coin is shown as an amount of money, not
        // coins.
        String content = "首次收徒" + StringUtils.hideMobile(phone) + "奖励" + coin + "元已发放到您的账户中，可在我的零钱-收益明细中查看。";
        pushMsgByAlias(title, content, userId.toString(), PushPayloadInfo.build(MessageEnum.FIRST_RECRUIT));
        insertMessage(MessageEnum.FIRST_RECRUIT.getType(), title, content, userId);
    }


    private void insertMessage(int type, String title, String content, Long userId) {
        // The numeric type is stored as its decimal string, so type 3 becomes "3".
        Message message = new Message(userId, title, content, type + "");
        messageService.insertSelective(message);
    }

    private IGtPush getIgtpush() {
        // A new client is created on every send and none is kept in a field.
        return new IGtPush(appPushProperties.getHost(), appPushProperties.getKey(), appPushProperties.getMasterSecret());
    }


    @Override
    public void pushMsgByAlias(String title, String content, String alias, PushPayloadInfo payloadInfo) {
        // The alias is stored on the message through setUserId, and push reads it back as the
        // target alias.
        PushMessage pushMessage = PushMessage.build(title, content).setUserId(alias).setPayloadInfo(payloadInfo);
        push(pushMessage);
    }

    @Override
    public void push(PushMessage pushMsg) {
        // Sets a JVM-wide system property on every call, before the client is built, so the
        // details flag affects the whole process and not only this message.
        System.setProperty("gexin.rp.sdk.pushlist.needDetails", "true");
        // Runs before the template and APNs payload are built from this message.
        pushMsg.syncPayloadInfo();
        IGtPush push = getIgtpush();
        ITemplate template = transmissionTemplate(pushMsg);
        SingleMessage message = new SingleMessage();
        message.setOffline(true);
        // 离线有效时间，单位为毫秒，可选
        message.setOfflineExpireTime(24 * 3600 * 1000);
        message.setData(template);
        message.setPushNetWorkType(0); // 可选1为wifi
        Target target = new Target();
        target.setAppId(appPushProperties.getId());
        target.setAlias(pushMsg.getAlias());
        // Sends to the devices bound to this alias under the configured app id. The response is
        // only logged at debug level and is not checked.
        IPushResult ret = push.pushMessageToSingle(message, target);
        logger.debug("[{}],push result[{}]", pushMsg, ret.getResponse());
    }


    @Override
    public void pushMsgToAll(String title, String content, PushPayloadInfo payloadInfo) {
        // Broadcasts are always muted: setMute(true) makes buildApnPayload choose the iOS mute
        // sound and turns off the Android ring, while vibration stays on.
        PushMessage pushMessage = PushMessage.build(title, content).setPayloadInfo(payloadInfo).setMute(true).syncPayloadInfo();
        IGtPush push = getIgtpush();
        NotificationTemplate template = notificationTemplate(pushMessage);
        AppMessage message = new AppMessage();
        message.setData(template);
        message.setOffline(true);
        // 离线有效时间，单位为毫秒，可选
        message.setOfflineExpireTime(24 * 3600 * 1000);
        List<String> appIdList = new ArrayList<>();
        appIdList.add(appPushProperties.getId());
        List<String> phoneTypeList = new ArrayList<String>();
        // 可选项，ANDROID或iOS，不选为全部
        phoneTypeList.add("ANDROID");
        phoneTypeList.add("IOS");
        message.setAppIdList(appIdList);

        AppConditions cdt = new AppConditions();
        // The or condition over both phone types matches devices of either platform.
        cdt.addCondition("phoneType", phoneTypeList, AppConditions.OptType.or);
        message.setConditions(cdt);
        IPushResult ret = push.pushMessageToApp(message);
        logger.debug("群发推送----" + ret.getResponse().toString());
    }

    @Override
    public void saveMesg(MessageEnum messageEnum, String title, String content, Long userId) {
        // Stores a message record without pushing anything; only the enum's type number is kept.
        insertMessage(messageEnum.getType(), title, content, userId);
    }

    /**
     * Used only for single pushes. The payload JSON reaches the app as transmission content and is
     * also embedded in the APNs payload for iOS.
     */
    private TransmissionTemplate transmissionTemplate(PushMessage pushMessage) {
        TransmissionTemplate template = new TransmissionTemplate();
        template.setAppId(appPushProperties.getId());
        template.setAppkey(appPushProperties.getKey());
        // 透传消息设置，1为强制启动应用，客户端接收到消息后就会立即启动应用；2为等待应用启动
        template.setTransmissionType(2);
        template.setTransmissionContent(pushMessage.getPayloadInfo().toJsonString());
        template.setAPNInfo(buildApnPayload(pushMessage));
        return template;
    }

    private APNPayload buildApnPayload(PushMessage pushMessage) {
        APNPayload payload = new APNPayload();
        // 在已有数字基础上加1显示，设置为-1时，在已有数字上减1显示，设置为数字时，显示指定数字
        payload.setAutoBadge("+1");
        // Notification-type messages get content-available 0 and any other type gets 1, which
        // under APNs lets iOS wake the app in the background for data pushes.
        if (TemplateTypeEnum.NOTIFCTION.equals(pushMessage.getType())) {
            payload.setContentAvailable(0);
        } else {
            payload.setContentAvailable(1);
        }
        // The mute flag takes precedence over the message's own sound.
        if (pushMessage.isMute()) {
            payload.setSound(PushSoundEnum.IOS_MUTE.getIosSound());
        } else {
            payload.setSound(pushMessage.getSound().getIosSound());
        }
        APNPayload.DictionaryAlertMsg dictionaryAlertMsg = new APNPayload.DictionaryAlertMsg();
        //标题
        dictionaryAlertMsg.setTitle(pushMessage.getTitle());
        //推送内容
        dictionaryAlertMsg.setBody(pushMessage.getContent());
        payload.setAlertMsg(dictionaryAlertMsg);
        // The same JSON used as transmission content is attached under the custom key payload, so
        // iOS clients receive it through APNs.
        payload.addCustomMsg("payload", pushMessage.getPayloadInfo().toJsonString());
        return payload;
    }

    /**
     * Used only by pushMsgToAll. Transmission type 1 together with a Style0 notification bar shows
     * the title and content on Android.
     */
    private NotificationTemplate notificationTemplate(PushMessage pushMessage) {
        NotificationTemplate template = new NotificationTemplate();
        template.setAppId(appPushProperties.getId());
        template.setAppkey(appPushProperties.getKey());
        // 透传消息设置，收到消息是否立即启动应用，1为立即启动，2则广播消息来控制应用启动
        template.setTransmissionType(1);
        template.setTransmissionContent(pushMessage.getPayloadInfo().toJsonString());
        template.setAPNInfo(buildApnPayload(pushMessage));
        // 通知栏样式
        Style0 style = new Style0();
        // 通知栏标题
        style.setTitle(pushMessage.getTitle());
        // 通知栏内容
        style.setText(pushMessage.getContent());
        // 设置通知是否响铃，震动，或者可清除
        style.setRing(!pushMessage.isMute());
        // Vibration and clearability are always on; only ringing follows the mute flag.
        style.setVibrate(true);
        style.setClearable(true);
        template.setStyle(style);
        return template;
    }

}
