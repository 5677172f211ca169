package com.zennerix.foundation.base.dto.manage;

import com.zennerix.foundation.base.entity.AppClientChannelInfoEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 返回表中的全部字段
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class AppClientChannelDTO extends AppClientChannelInfoEntity {
}
