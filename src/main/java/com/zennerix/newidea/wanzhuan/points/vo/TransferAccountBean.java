/*
 * Parameters of one transfer request; the snake_case field names become the parameter keys when
 * serialized.
 */
package com.zennerix.newidea.wanzhuan.points.vo;

import lombok.Data;

/**
 * 支付宝单笔转账到账户的业务参数，字段名即接口参数名
 */
@Data
public class TransferAccountBean {
    private String out_biz_no;
    private String payee_type;
    private String payee_account;
    private String amount;
    private String payee_real_name;
    private String remark;
}
