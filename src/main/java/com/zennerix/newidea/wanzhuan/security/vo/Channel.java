/*
 * A promotion channel with its code, name, contact person, phone, state, type and creation time.
 */
package com.zennerix.newidea.wanzhuan.security.vo;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

/**
 * 渠道
 */
@Data
@NoArgsConstructor
public class Channel {
    private Long id;

    private String code;

    private String name;

    private String linker;

    private String phone;

    /**
     * AppConst.STATE_USE：启用
     */
    private Byte state;

    private Byte type;

    private Date createTime;

    /**
     * Sets the descriptive fields and creation time; id, state and type stay null for the caller
     * or database to set.
     */
    public Channel(String code, String name, String linker, String phone, Date createTime) {
        this.code = code;
        this.name = name;
        this.linker = linker;
        this.phone = phone;
        this.createTime = createTime;
    }
}
