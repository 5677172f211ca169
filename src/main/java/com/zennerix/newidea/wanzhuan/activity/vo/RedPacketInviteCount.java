package com.zennerix.newidea.wanzhuan.activity.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 红包邀请总数信息Vo
 */
@ApiModel(description = "红包邀请总数信息")
public class RedPacketInviteCount {
	
	/**
	 * 邀请总数
	 */
	@ApiModelProperty("邀请总数")
	private int inviteCount;

	/**
	 * 下一个等级的邀请总数
	 */
	@ApiModelProperty("下一个等级的邀请总数")
	private int levelCount;

	/**
	 * 构造器
	 * @param inviteCount
	 * @param levelCount
	 */
	public RedPacketInviteCount(int inviteCount, int levelCount) {
		// This is the only constructor, so Java generates no no-arg one. Neither count is checked,
		// so negative values or an inviteCount above levelCount are stored as given.
		this.inviteCount = inviteCount;
		this.levelCount = levelCount;
	}

	/**
	 * @return the inviteCount
	 */
	public int getInviteCount() {
		return inviteCount;
	}

	/**
	 * @param inviteCount the inviteCount to set
	 */
	public void setInviteCount(int inviteCount) {
		this.inviteCount = inviteCount;
	}

	/**
	 * @return the levelCount
	 */
	public int getLevelCount() {
		return levelCount;
	}

	/**
	 * @param levelCount the levelCount to set
	 */
	public void setLevelCount(int levelCount) {
		this.levelCount = levelCount;
	}
}
