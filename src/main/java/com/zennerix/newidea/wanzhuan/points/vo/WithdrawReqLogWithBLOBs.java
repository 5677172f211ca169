/*
 * Extends the request log with the raw request and response bodies; equality includes the parent's
 * fields.
 */
package com.zennerix.newidea.wanzhuan.points.vo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class WithdrawReqLogWithBLOBs extends WithdrawReqLog {
    /** 请求参数 */
    private String reqParams;
    /** 响应内容 */
    private String respParams;
}
