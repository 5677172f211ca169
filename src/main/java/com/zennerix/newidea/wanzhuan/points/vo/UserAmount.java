/*
 * Holds one user's account: a gold balance with its running total, a change balance with its
 * running total, a state and an update time. Accounts made with the userId constructor start at
 * zero, so the add methods work right away, while the no-arg constructor leaves the amounts null
 * for setters to fill.
 */
package com.zennerix.newidea.wanzhuan.points.vo;

import com.zennerix.newidea.wanzhuan.base.constant.AppConst;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 用户账户信息
 * 
 */
public class UserAmount {
	private Long id;
	private Long userId;
	private Byte state;
	private BigDecimal jbBalance;
	private BigDecimal totalJbBalance;
	private BigDecimal rmbBalance;
	private BigDecimal totalRmbBalance;
	private Date udpateTime;
	
	public UserAmount() {
		super();
	}
	
	/**
	 * All four amounts share one zero BigDecimal. Because BigDecimal is immutable, later adds
	 * replace each field and leave the shared value unchanged. State is set to AppConst.STATE_USE.
	 */
	public UserAmount(Long userId) {
		super();
		this.userId = userId;
		this.state = AppConst.STATE_USE;
		BigDecimal bd = new BigDecimal(0);
		this.jbBalance = bd;
		this.totalJbBalance = bd;
		this.rmbBalance = bd;
		this.totalRmbBalance = bd;
	}
	
	/**
	 * 金币余额与累计金币同时增加
	 * @param jbBalance
	 */
	public void addBalanceForJb(BigDecimal jbBalance) {
        // Balance and total move together: a balance of 10 and a total of 50, plus 5, give 15 and
        // 55. A null field or argument throws NullPointerException.
        this.jbBalance = getJbBalance().add(jbBalance);
        this.totalJbBalance = getTotalJbBalance().add(jbBalance);
    }

	/**
	 * 零钱余额与累计零钱同时增加
	 * @param rmbBalance
	 */
	public void addBalanceForRmb(BigDecimal rmbBalance) {
        // Same pairing on the change side, and neither field is rounded.
        this.rmbBalance = getRmbBalance().add(rmbBalance);
        this.totalRmbBalance = getTotalRmbBalance().add(rmbBalance);
    }
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getUserId() {
		return userId;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	public Byte getState() {
		return state;
	}
	public void setState(Byte state) {
		this.state = state;
	}
	public BigDecimal getJbBalance() {
		return jbBalance;
	}
	public void setJbBalance(BigDecimal jbBalance) {
		this.jbBalance = jbBalance;
	}
	public BigDecimal getTotalJbBalance() {
		return totalJbBalance;
	}
	public void setTotalJbBalance(BigDecimal totalJbBalance) {
		this.totalJbBalance = totalJbBalance;
	}
	public BigDecimal getRmbBalance() {
		return rmbBalance;
	}
	public void setRmbBalance(BigDecimal rmbBalance) {
		this.rmbBalance = rmbBalance;
	}
	public BigDecimal getTotalRmbBalance() {
		return totalRmbBalance;
	}
	public void setTotalRmbBalance(BigDecimal totalRmbBalance) {
		this.totalRmbBalance = totalRmbBalance;
	}
	public Date getUdpateTime() {
		return udpateTime;
	}
	public void setUdpateTime(Date udpateTime) {
		this.udpateTime = udpateTime;
	}

}
