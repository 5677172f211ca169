package com.zennerix.foundation.base.dto.manage;

import com.zennerix.foundation.base.entity.AppClientInfoEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 返回表中的全部字段
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class AppClientInfoDTO extends AppClientInfoEntity {
}
