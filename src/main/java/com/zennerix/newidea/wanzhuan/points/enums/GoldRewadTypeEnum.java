/*
 * Lists six gold reward kinds; each constant pairs a field name with a display description,
 * exposed through the RewardTypeEnum getters.
 */
package com.zennerix.newidea.wanzhuan.points.enums;

/**
 * 金币奖励类型，field 为 UserRewardStat 中的字段
 */
public enum GoldRewadTypeEnum implements RewardTypeEnum {
	READ_REWARD("readReward", "阅读文章奖励"),
	/**
	 * Field strings are returned exactly as spelled here, such as shareArtical.
	 */
	SHARE_ARTICAL("shareArtical", "分享文章奖励"),
	ARTICAL_READ_BY_SHARE("articalReadByShare", "文章被阅读收益"),
	SHOW_INCOME("showIncome", "晒收入奖励"),
	TOTAL_TRIBUTE("totalTribute", "徒弟进贡"),
	OTHER_REWARD("otherReward", "其余收益");

	private String field;
	private String desc;

	GoldRewadTypeEnum(String field, String desc) {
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
