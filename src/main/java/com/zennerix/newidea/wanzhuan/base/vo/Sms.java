/*
 * Holds one SMS record: phone, type, code, content, ip, status byte and creation time.
 */
package com.zennerix.newidea.wanzhuan.base.vo;

import java.util.Date;

import lombok.Data;

/**
 * 短信发送记录
 */
@Data
public class Sms {

    private Long lid;

    private String phone;

    private Byte type;

    private String code;

    private String content;

    private String ip;

    /** AppConst.Sms.STATUS_UNUSED / STATUS_USED */
    private Byte status;

    private Date createTime;
}
