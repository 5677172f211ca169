/*
 * Swagger-documented response for a news read: whether gold was granted and how much.
 */
package com.zennerix.newidea.wanzhuan.news.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description="新闻阅读返回金币的返回元数据")
public class NewsGoldMeta {
	//领取金币的类型  1:没有领取  2:领取金币
	@ApiModelProperty("是否获取金币  1：否  2：是")
	private byte goldType;
	@ApiModelProperty("获得金币数量")
	private int goldNum;

	public byte getGoldType() {
		return goldType;
	}

	public void setGoldType(byte goldType) {
		this.goldType = goldType;
	}

	public int getGoldNum() {
		return goldNum;
	}

	public void setGoldNum(int goldNum) {
		this.goldNum = goldNum;
	}
}
