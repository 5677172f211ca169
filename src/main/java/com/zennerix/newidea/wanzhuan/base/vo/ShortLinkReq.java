/*
 * Adds a type byte and a userId to BasicParam; Lombok equality also compares the inherited fields.
 */
package com.zennerix.newidea.wanzhuan.base.vo;

import com.zennerix.newidea.common.vo.BasicParam;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 短链接请求，type 1：注册（含邀请码），2：下载，3：朋友圈扫码下载（含渠道 chnl）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ShortLinkReq extends BasicParam {

    private Byte type;

    /** 邀请人，即邀请码 */
    private Long userId;
}
