/*
 * Paged query by user id; equals and hashCode ignore the inherited paging fields.
 */
package com.zennerix.newidea.wanzhuan.security.model;

import com.zennerix.newidea.wanzhuan.base.vo.MPage;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 后台按用户分页查询的参数
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class AddressBookDTO extends MPage {
    private Long userId;
}
