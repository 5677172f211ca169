/*
 * Holds two nullable flags for an app's notification and contacts-list access; Lombok generates
 * accessors, equals, hashCode and toString.
 */
package com.zennerix.foundation.base.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class EquipmentAppExtBO {

    @ApiModelProperty(value = "应用是否开启了消息通知，true：开启、false：关闭")
    private Boolean enableNotification;

    @ApiModelProperty(value = "应用是否可以获取联系人列表，true：开启、false：关闭")
    private Boolean enableContactsList;

}
