/*
 * Declares typed SMS sending, verification-code checks keyed by the same type, plain-content
 * sending and a daily count per mobile and IP.
 */
package com.zennerix.newidea.wanzhuan.base.service;

import com.zennerix.newidea.wanzhuan.base.vo.SmsJson;

public interface SmsService {


    /**
     * 发送声讯
     *
     * @param phone
     * @return 0短信发送成功
     */
    public SmsJson sendSmsByType(Byte type, String phone, String debug);

    /**
     * Same as the three-argument form, plus zero or more sender IP strings.
     */
    public SmsJson sendSmsByType(Byte type, String phone, String debug, String... sendIP);


    /**
     * 校验短信验证码
     *
     * @param telephone
     * @param veriCode
     * @return
     */
    public boolean checkVcode(Byte type, String telephone, String veriCode);

    /**
     * 发送短信
     */
    public SmsJson sendSms(String phone, String content);



    int getDaySendNum(String mobile, String sendIp);
}
