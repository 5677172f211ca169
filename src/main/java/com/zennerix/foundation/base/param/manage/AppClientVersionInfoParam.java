/*
 * Request parameter for app version management, inheriting the version info entity's fields with
 * none added.
 */
package com.zennerix.foundation.base.param.manage;

import com.zennerix.foundation.base.entity.AppClientVersionInfoEntity;

import io.swagger.annotations.ApiModel;
import lombok.Data;

@ApiModel("app 版本信息")
@Data
public class AppClientVersionInfoParam extends AppClientVersionInfoEntity {
}
