/*
 * Sends template SMS messages through SmsSender, stores each one as an sms row, and later checks
 * codes against those rows. sendSmsByType runs its checks in a fixed order: resend interval in
 * Redis, then the daily count, then the template lookup. Only after all three pass does it
 * generate a code, so a rejected request writes nothing. checkVcode reads the stored row back and
 * marks it used, while sendSms skips every limit and writes no row.
 */
package com.zennerix.newidea.wanzhuan.base.service.impl;

import com.zennerix.newidea.common.properties.BizConfigProperties;
import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.redis.impl.RedisKeyGenerator;
import com.zennerix.newidea.wanzhuan.base.constant.AppConst;
import com.zennerix.newidea.wanzhuan.base.domain.SmsMapper;
import com.zennerix.newidea.wanzhuan.base.domain.SmsTplMapper;
import com.zennerix.newidea.wanzhuan.base.service.SmsSender;
import com.zennerix.newidea.wanzhuan.base.service.SmsService;
import com.zennerix.newidea.wanzhuan.base.vo.Sms;
import com.zennerix.newidea.wanzhuan.base.vo.SmsJson;
import com.zennerix.newidea.wanzhuan.base.vo.SmsTpl;

import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 按类型发送验证码短信：同号同类型 60 秒内不重发（键 sms_type_interval:{type}:{phone}），每天条数受限，
 * 验证码 10 分钟内有效且只能用一次。调用方传入的第三个参数是发送方IP，其后的参数依次填入模板的 {0}、{1}...
 */
@Service
public class SmsServiceImpl implements SmsService {

    /**
     * Seconds the interval key lives, and also the countdown returned to the client.
     */
    private static final int COUNT_DOWN = 60;

    /**
     * 10 × 60 × 1000 = 600,000 ms, compared with the row's createTime in checkVcode.
     */
    private static final long VCODE_EXPIRE_MILLIS = 10 * 60 * 1000L;

    @Resource
    private SmsMapper smsMapper;

    @Resource
    private SmsTplMapper smsTplMapper;

    @Resource
    private SmsSender smsSender;

    @Resource
    private RedisStringAdapter redisStringAdapter;

    @Resource
    private BizConfigProperties bizConfigProperties;

    @Override
    public SmsJson sendSmsByType(Byte type, String phone, String sendIp) {
        // Delegates with no template parameters, so only {code} is replaced.
        return sendSmsByType(type, phone, sendIp, new String[0]);
    }

    @Override
    public SmsJson sendSmsByType(Byte type, String phone, String sendIp, String... params) {
        RedisKeyGenerator intervalKey = RedisKeyGenerator.build("sms_type_interval:" + type + ":" + phone);
        if (redisStringAdapter.hasKey(intervalKey)) {
            return SmsJson.build(ResultUtil.genFailedResult(1005, "获取短信验证码过于频繁，请稍后再试"));
        }
        // The test is >=, so exactly PHONE_MAX_SEND_NUM sends are allowed per day before this
        // rejects.
        if (getDaySendNum(phone, sendIp) >= AppConst.Sms.PHONE_MAX_SEND_NUM) {
            return SmsJson.build(ResultUtil.genFailedResult(1006, "今日短信发送次数已达上限"));
        }
        SmsTpl tpl = smsTplMapper.findSelective(Collections.<String, Object>singletonMap("type", type));
        if (tpl == null) {
            return SmsJson.build(ResultUtil.genFailedResult(503, "短信类型错误"));
        }
        // nextInt(1000000) yields 0 to 999999 and %06d pads it on the left, so 4217 becomes
        // "004217" and every code has six digits.
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
        String content = tpl.getContent().replace("{code}", code);
        // Placeholders are filled after {code}, by position: params[0] fills {0} and params[1]
        // fills {1}, and a placeholder with no matching param stays in the text.
        for (int i = 0; i < params.length; i++) {
            content = content.replace("{" + i + "}", params[i]);
        }
        Sms sms = new Sms();
        sms.setPhone(phone);
        sms.setType(type);
        sms.setCode(code);
        sms.setContent(content);
        sms.setIp(sendIp);
        sms.setStatus(AppConst.Sms.STATUS_UNUSED);
        sms.setCreateTime(new Date());
        // The row is written before sending, so it exists whether or not the send below succeeds.
        smsMapper.insertSelective(sms);
        // Sending is skipped only when enableSms is explicitly FALSE; null counts as enabled.
        if (!Boolean.FALSE.equals(bizConfigProperties.getEnableSms())) {
            String[] result = smsSender.send(phone, content);
            // result[0] equal to "0" is treated as success, and otherwise result[1] becomes the
            // failure message; on failure the interval key is not set, so another request is
            // accepted at once.
            if (!"0".equals(result[0])) {
                return SmsJson.build(ResultUtil.genFailedResult(result[1]));
            }
        }
        // Set only after a successful or skipped send, and it expires after 60 seconds, which is
        // the window the hasKey check above enforces.
        redisStringAdapter.set(intervalKey, String.valueOf(COUNT_DOWN), COUNT_DOWN);
        return SmsJson.build(ResultUtil.genFailedResult(0, "发送成功")).setCountDown(COUNT_DOWN);
    }

    @Override
    public synchronized boolean checkVcode(Byte type, String telephone, String veriCode) {
        Sms sms = smsMapper.isExistVcode(telephone, type, veriCode);
        // Fails for a missing row, a row already used, or one older than 600,000 ms; a row exactly
        // at the limit still passes, because the test is strictly greater.
        if (sms == null || !AppConst.Sms.STATUS_UNUSED.equals(sms.getStatus())
                || System.currentTimeMillis() - sms.getCreateTime().getTime() > VCODE_EXPIRE_MILLIS) {
            return false;
        }
        // Only lid and status are set, so the selective update changes nothing else on the row.
        Sms used = new Sms();
        used.setLid(sms.getLid());
        used.setStatus(AppConst.Sms.STATUS_USED);
        smsMapper.updateByPrimaryKeySelective(used);
        return true;
    }

    @Override
    public SmsJson sendSms(String phone, String content) {
        // Sends the raw content with no interval, daily limit, template or stored row.
        String[] result = smsSender.send(phone, content);
        if (!"0".equals(result[0])) {
            return SmsJson.build(ResultUtil.genFailedResult(result[1]));
        }
        return SmsJson.build(ResultUtil.genFailedResult(0, "发送成功"));
    }

    /**
     * 当天该手机号、该IP发送的条数，取查询结果的 num
     */
    @Override
    public int getDaySendNum(String mobile, String sendIp) {
        Map<?, ?> result = smsMapper.getDaySendNum(sendIp, mobile);
        // A missing result or missing num gives 0, and any Number type is accepted and narrowed to
        // int.
        Object num = result == null ? null : result.get("num");
        return num == null ? 0 : ((Number) num).intValue();
    }
}
