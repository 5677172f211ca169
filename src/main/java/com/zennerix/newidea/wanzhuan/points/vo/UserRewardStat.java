/*
 * Holds one user's reward statistics: a state flag, amounts per reward source and totals as
 * BigDecimal, the stat and update times, and links to the user and to the user's summary amount
 * record. Instances come from the public no-argument constructor, which leaves every field null,
 * or from initUserRewardStat. That factory sets both ids, marks the state AppConst.STATE_USE,
 * stamps the current time as statDate and sets all thirteen amounts to zero. After that, fields
 * are read and replaced through plain accessors.
 */
package com.zennerix.newidea.wanzhuan.points.vo;

import com.zennerix.newidea.wanzhuan.base.constant.AppConst;

import java.math.BigDecimal;
import java.util.Date;

public class UserRewardStat {

    private Long id;

    /**
     * 状态
     * @see com.zennerix.newidea.wanzhuan.base.constant.AppConst 处理类型
     */
    private Byte state;

    /**
     * 贡献
     */
    private BigDecimal tribute;

    /**
     * 总贡献
     */
    private BigDecimal totalTribute;

    /**
     * 收徒奖励
     */
    private BigDecimal discipleReward;

    /**
     * 好友领金币
     */
    private BigDecimal goldReward;

    /**
     * 好友领钱
     */
    private BigDecimal moneyReward;

    /**
     * 阅读文章奖励
     */
    private BigDecimal readReward;

    /**
     * 分享文章奖励
     */
    private BigDecimal shareArtical;


    /**
     * 展示广告收益
     */
    private BigDecimal showIncome;

    /**
     * 文章被阅读收益
     */
    private BigDecimal articalReadByShare;

    /**
     * 其余收益
     */
    private BigDecimal otherReward;

    /**
     * 零钱兑换
     */
    private BigDecimal convertMoney;

    /**
     * 招募奖励
     */
    private BigDecimal recruitMoney;

    /**
     * 红包雨
     */
    private BigDecimal redPacketMoney;

    /**
     * 统计日期
     */
    private Date statDate;


    /**
     * 最近修改时间
     */
    private Date updateTime;

    /**
     * 用户id
     */
    private Long userId;

    /**
     * 用户汇总金额id
     */
    private Long userAmountId;

    /**
     * Used when every field is filled afterwards; all amounts stay null here, so calling add on
     * one before setting it throws NullPointerException.
     */
    public UserRewardStat() {
    }

    /**
     * 初始化用户金额统计
     * @param userId 用户id
     * @param userAmountId 用户汇总金额id
     */
    private UserRewardStat(Long userId, Long userAmountId) {
        // Both ids are stored as given, with no null check.
        this.userId = userId;
        this.userAmountId = userAmountId;
        // A new record starts in the STATE_USE state.
        this.state = AppConst.STATE_USE;

        // statDate is the moment of construction, time of day included; id and updateTime stay
        // null.
        this.statDate = new Date();

        // Zero rather than null lets later arithmetic add to each amount directly; BigDecimal is
        // immutable, so sharing the one ZERO constant across fields and instances ties no values
        // together.
        this.tribute = BigDecimal.ZERO;
        this.totalTribute = BigDecimal.ZERO;
        this.discipleReward = BigDecimal.ZERO;
        this.goldReward = BigDecimal.ZERO;
        this.moneyReward = BigDecimal.ZERO;
        this.readReward = BigDecimal.ZERO;
        this.shareArtical = BigDecimal.ZERO;
        this.showIncome = BigDecimal.ZERO;
        this.articalReadByShare = BigDecimal.ZERO;
        this.otherReward = BigDecimal.ZERO;
        this.convertMoney = BigDecimal.ZERO;
        this.recruitMoney = BigDecimal.ZERO;
        this.redPacketMoney = BigDecimal.ZERO;
    }
    /**
     * The only way outside the class to get a zero-filled record, as the constructor it calls is
     * private; for example initUserRewardStat(7L, 3L) gives userId 7, userAmountId 3, state
     * STATE_USE and thirteen zero amounts.
     */
    public static UserRewardStat initUserRewardStat(Long userId, Long userAmountId) {
        return new UserRewardStat(userId, userAmountId);
    }

    public BigDecimal getRedPacketMoney() {
        return redPacketMoney;
    }

    /**
     * Setters store the value as given, with no null or sign check, so a null or negative amount
     * is kept.
     */
    public void setRedPacketMoney(BigDecimal redPacketMoney) {
        this.redPacketMoney = redPacketMoney;
    }

    public BigDecimal getGoldReward() {
        return goldReward;
    }

    public void setGoldReward(BigDecimal goldReward) {
        this.goldReward = goldReward;
    }

    public Long getId() {
        return id;
    }

    /**
     * Neither constructor sets id, so it stays null until this setter runs.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getUserAmountId() {
        return userAmountId;
    }

    public void setUserAmountId(Long userAmountId) {
        this.userAmountId = userAmountId;
    }

    public Byte getState() {
        return state;
    }

    public void setState(Byte state) {
        this.state = state;
    }

    public BigDecimal getTribute() {
        return tribute;
    }

    public void setTribute(BigDecimal tribute) {
        this.tribute = tribute;
    }

    public BigDecimal getTotalTribute() {
        return totalTribute;
    }

    /**
     * Nothing here ties totalTribute to tribute; each setter changes only its own field.
     */
    public void setTotalTribute(BigDecimal totalTribute) {
        this.totalTribute = totalTribute;
    }

    public BigDecimal getDiscipleReward() {
        return discipleReward;
    }

    public void setDiscipleReward(BigDecimal discipleReward) {
        this.discipleReward = discipleReward;
    }

    public BigDecimal getMoneyReward() {
        return moneyReward;
    }

    public void setMoneyReward(BigDecimal moneyReward) {
        this.moneyReward = moneyReward;
    }

    public BigDecimal getReadReward() {
        return readReward;
    }

    public void setReadReward(BigDecimal readReward) {
        this.readReward = readReward;
    }

    public BigDecimal getShareArtical() {
        return shareArtical;
    }

    public void setShareArtical(BigDecimal shareArtical) {
        this.shareArtical = shareArtical;
    }

    public BigDecimal getShowIncome() {
        return showIncome;
    }

    public void setShowIncome(BigDecimal showIncome) {
        this.showIncome = showIncome;
    }

    public BigDecimal getArticalReadByShare() {
        return articalReadByShare;
    }

    public void setArticalReadByShare(BigDecimal articalReadByShare) {
        this.articalReadByShare = articalReadByShare;
    }

    public BigDecimal getOtherReward() {
        return otherReward;
    }

    public void setOtherReward(BigDecimal otherReward) {
        this.otherReward = otherReward;
    }

    public BigDecimal getConvertMoney() {
        return convertMoney;
    }

    public void setConvertMoney(BigDecimal convertMoney) {
        this.convertMoney = convertMoney;
    }

    public BigDecimal getRecruitMoney() {
        return recruitMoney;
    }

    public void setRecruitMoney(BigDecimal recruitMoney) {
        this.recruitMoney = recruitMoney;
    }

    public Date getStatDate() {
        return statDate;
    }

    public void setStatDate(Date statDate) {
        this.statDate = statDate;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    /**
     * Neither constructor fills updateTime; it changes only through this setter.
     */
    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
