/*
 * Holds one publish-state byte that tells clients how to show content. The field's annotation
 * documents 20 for normal and 10 for hiding sensitive content; no value is checked.
 */
package com.zennerix.newidea.wanzhuan.base.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 提包元数据信息
 *
 */
@ApiModel(description = "提包元数据信息")
public class PublishMeta {

    @ApiModelProperty(value = "是否需要显示内容显示，20：正常，10：隐藏敏感内容")
    private Byte publishState;

    public PublishMeta(Byte publishState){
        this.publishState = publishState;
    }

    public Byte getPublishState() {
        return publishState;
    }

    public void setPublishState(Byte publishState) {
        this.publishState = publishState;
    }
}
