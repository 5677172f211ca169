/*
 * Request parameter for managing app channel info, reusing the channel info entity's fields with
 * none added.
 */
package com.zennerix.foundation.base.param.manage;

import com.zennerix.foundation.base.entity.AppClientChannelInfoEntity;

import io.swagger.annotations.ApiModel;
import lombok.Data;

@ApiModel("app 渠道信息")
@Data
public class AppClientChannelInfoParam extends AppClientChannelInfoEntity {
}
