/*
 * Wraps an existing Json response and adds a publish-state flag to it, so that clients can tell
 * whether to show or hide content on a given platform.
 */
package com.zennerix.newidea.wanzhuan.base.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * @desc APP在不同平台的提包状态
 */
@ApiModel(description = "APP在不同平台的提包状态")
public class PublishStateJson<T> extends Json{
    @ApiModelProperty("是否需要显示内容显示，20：正常，10：隐藏敏感内容")
    private Byte publishState;

    private PublishStateJson(Json<T> source) {
        super(source);
    }

    /**
     * The only way to create an instance; publishState starts out null until setPublishState is
     * called.
     */
    public static <T> PublishStateJson build(Json<T> source){
        return new PublishStateJson<>(source);
    }

    public Byte getPublishState() {
        return publishState;
    }

    public void setPublishState(Byte publishState) {
        this.publishState = publishState;
    }
}
