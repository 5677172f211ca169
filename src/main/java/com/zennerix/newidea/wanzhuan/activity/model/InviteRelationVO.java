package com.zennerix.newidea.wanzhuan.activity.model;

import lombok.Data;

/**
 * 邀请关系与徒弟手机号
 */
@Data
public class InviteRelationVO {
    /** 邀请关系id */
    private Long id;
    /** 徒弟手机号 */
    private String phone;
}
