/*
 * Lists four coin reward kinds; each constant pairs a field name with a display description,
 * exposed through the RewardTypeEnum getters.
 */
package com.zennerix.newidea.wanzhuan.points.enums;

/**
 * 零钱奖励类型，field 为 UserRewardStat 中的字段
 */
public enum CoinRewardTypeEnum implements RewardTypeEnum {
	RECRUIT_MONEY("recruitMoney", "收徒奖励"),
	DISCIPLE_REWARD("discipleReward", "收徒孙奖励"),
	RED_PACKET_MONEY("redPacketMoney", "红包奖励"),
	CONVERT_MONEY("convertMoney", "金币兑换零钱");

	private String field;
	private String desc;

	/**
	 * Both values are set once per constant when the enum loads.
	 */
	CoinRewardTypeEnum(String field, String desc) {
		this.field = field;
		this.desc = desc;
	}

	@Override
	public String getField() {
		return field;
	}

	@Override
	public String getDesc() {
		return desc;
	}
}
