/*
 * Holds the statistics shown for a user's apprentices: gold and coin amounts for today, for
 * yesterday and overall, the user's master, and lists of apprentices and second-level apprentices.
 * The nested BaseInfo supplies id, avatar, phone and a display-name fallback chain, which Master,
 * Prentice and Disciple share, and each of those three adds one running amount. Totals are built
 * by add methods that start from the current value, so each field must be set, for example to
 * zero, before its first add. The coin getters return copies rounded to two places, while the
 * stored sums keep full scale.
 */
package com.zennerix.newidea.wanzhuan.points.vo;

import com.zennerix.newidea.component.tools.StringUtils;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 类 <code> PrenticeStatModel </code>
 * <p>
 * 徒弟数据统计
 */
@ApiModel(description = "徒弟详情")
public class PrenticeStatModel {

    /**
     * Starts null like every amount here, so set it, for example to BigDecimal.ZERO, before
     * calling addAccumulateGold, which reads it through the getter.
     */
    @ApiModelProperty(value = "徒弟累计进贡")
    private BigDecimal accumulateGold;
    /**
     * 昨日进贡
     */
    @ApiModelProperty(value = "昨日进贡")
    private BigDecimal goldYesterday;
    /**
     * 今日进贡
     */
    @ApiModelProperty(value = "今日进贡")
    private BigDecimal goldToday;

    /**
     * 累计徒孙奖励零钱
     */
    @ApiModelProperty(value = "累计徒孙奖励零钱", hidden = true)
    private BigDecimal accumulateCoin;

    /**
     * 昨日徒孙累计奖励零钱
     */
    @ApiModelProperty(value = "昨日徒孙累计奖励零钱", hidden = true)
    private BigDecimal coinYesterday;
    /**
     * 今日徒孙累计奖励零钱
     */
    @ApiModelProperty(value = "今日徒孙累计奖励零钱", hidden = true)
    private BigDecimal coinToday;
    /**
     * 用户师父信息
     */
    @ApiModelProperty(value = "用户师父信息")
    private Master master;
    /**
     * 用户徒弟信息
     */
    @ApiModelProperty(value = "用户徒弟信息")
    private List<Prentice> prenticeList = new ArrayList<>();

    /**
     * 用户徒孙信息
     */
    @ApiModelProperty(value = "用户徒孙信息", hidden = true)
    private List<Disciple> discipleList = new ArrayList<>();

    /**
     * Adds to the current total, so 10.50 plus 2.25 stores 12.75. It throws NullPointerException
     * if the total was never set or the argument is null.
     */
    public void addAccumulateGold(BigDecimal accumulateGold) {
        this.accumulateGold = getAccumulateGold().add(accumulateGold);
    }

    /**
     * Adds to the stored full-scale total, not the rounded getter value, so 1.005 plus 0.001
     * gives 1.006.
     */
    public void addAccumulateCoin(BigDecimal accumulateCoin) {
        this.accumulateCoin = this.accumulateCoin.add(accumulateCoin);
    }

    /**
     * Same rule as addAccumulateGold: goldToday must already hold a value, so 0 plus 3 stores 3.
     */
    public void addGoldToday(BigDecimal goldToday) {
        this.goldToday = getGoldToday().add(goldToday);
    }

    /**
     * Same as addAccumulateCoin: adds to the stored full-scale value, not getCoinToday.
     */
    public void addCoinToday(BigDecimal coinToday) {
        this.coinToday = this.coinToday.add(coinToday);
    }

    public BigDecimal getAccumulateGold() {
        return accumulateGold;
    }

    public void setAccumulateGold(BigDecimal accumulateGold) {
        this.accumulateGold = accumulateGold;
    }

    /**
     * Returned as stored. Unlike the coin getters, the gold values are not rounded.
     */
    public BigDecimal getGoldYesterday() {
        return goldYesterday;
    }

    public void setGoldYesterday(BigDecimal goldYesterday) {
        this.goldYesterday = goldYesterday;
    }

    public BigDecimal getGoldToday() {
        return goldToday;
    }

    public void setGoldToday(BigDecimal goldToday) {
        this.goldToday = goldToday;
    }

    /**
     * Rounds a copy to two places half-up, so a stored 2.345 reads as 2.35 while the field keeps
     * 2.345. A null field returns null.
     */
    public BigDecimal getAccumulateCoin() {
        if (null != this.accumulateCoin) {
            return this.accumulateCoin.setScale(2, BigDecimal.ROUND_HALF_UP);
        }
        return accumulateCoin;
    }

    public void setAccumulateCoin(BigDecimal accumulateCoin) {
        this.accumulateCoin = accumulateCoin;
    }

    public BigDecimal getCoinYesterday() {
        // Same rounding as getAccumulateCoin. coinYesterday has no add method and changes only
        // through its setter.
        if (null != coinYesterday) {
            return this.coinYesterday.setScale(2, BigDecimal.ROUND_HALF_UP);
        }
        return this.coinYesterday;
    }

    public void setCoinYesterday(BigDecimal coinYesterday) {
        this.coinYesterday = coinYesterday;
    }

    /**
     * Rounded like the other coin getters, so a stored 0.004 reads as 0.00.
     */
    public BigDecimal getCoinToday() {
        if (null != coinToday) {
            return this.coinToday.setScale(2, BigDecimal.ROUND_HALF_UP);
        }
        return this.coinToday;
    }

    public void setCoinToday(BigDecimal coinToday) {
        this.coinToday = coinToday;
    }

    public Master getMaster() {
        return master;
    }

    public void setMaster(Master master) {
        this.master = master;
    }

    /**
     * Starts as an empty list, so entries can be added without calling the setter. The getter
     * returns the field itself, and setPrenticeList replaces that instance.
     */
    public List<Prentice> getPrenticeList() {
        return prenticeList;
    }

    public void setPrenticeList(List<Prentice> prenticeList) {
        this.prenticeList = prenticeList;
    }

    /**
     * Same as the prentice list: empty at first, and the field itself is returned.
     */
    public List<Disciple> getDiscipleList() {
        return discipleList;
    }

    public void setDiscipleList(List<Disciple> discipleList) {
        this.discipleList = discipleList;
    }

    /**
     * 封装用户基本信息
     */
    public static class BaseInfo {
        /**
         * 用户id
         */
        private Long id;
        /**
         * 头像
         */
        private String headImg;
        /**
         * 名称
         */
        private String name;

        /**
         * 手机号码
         */
        private String phone;

        /**
         * 昵称
         */
        private String nick;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getName() {
            // Picks nick, then name, then phone. A blank nick with name "Tom" gives "Tom", and a
            // blank nick and blank name give the phone, which may itself be null.
            return StringUtils.isNotBlank(nick) ? nick : (StringUtils.isNotBlank(name) ? name : getPhone());
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }
    }

    /**
     * 用户的师父信息
     */
    public static class Master extends BaseInfo {
        /**
         * 累积数据
         */
        private BigDecimal accumulateData;

        /**
         * getName falls back to the phone, so when it is blank or equals the phone the masked
         * phone is returned instead.
         */
        public String getNameStr() {
            String n = getName();
            return StringUtils.isBlank(n) || n.equals(getPhone()) ? StringUtils.hideMobile(getPhone()) : n;
        }

        /**
         * accumulateData must be set before the first add, so 5 plus 1.5 stores 6.5.
         */
        public void addAccumulateData(BigDecimal accumulateData) {
            this.accumulateData = getAccumulateData().add(accumulateData);
        }

        public BigDecimal getAccumulateData() {
            return accumulateData;
        }

        public void setAccumulateData(BigDecimal accumulateData) {
            this.accumulateData = accumulateData;
        }
    }

    /**
     * 徒弟信息
     */
    @ApiModel(description = "徒弟信息")
    public static class Prentice extends BaseInfo {

        /**
         * 今日新增数据(今日成交)
         */
        private BigDecimal todayData;

        /**
         * 徒弟的状态
         */
        private String state;

        /**
         * Same precondition: todayData must be non-null before the first add.
         */
        public void addTodayData(BigDecimal todayData) {
            this.todayData = getTodayData().add(todayData);
        }

        public BigDecimal getTodayData() {
            return todayData;
        }

        public void setTodayData(BigDecimal todayData) {
            this.todayData = todayData;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }

    /**
     * 徒孙信息
     */
    public static class Disciple extends BaseInfo {

        /**
         * 徒孙累计
         */
        private BigDecimal userCoin;

        /**
         * userCoin must be set before the first add, and the sum keeps full scale because it is
         * not rounded.
         */
        public void addUserCoin(BigDecimal userCoin) {
            this.userCoin = getUserCoin().add(userCoin);
        }

        public BigDecimal getUserCoin() {
            return userCoin;
        }

        public void setUserCoin(BigDecimal userCoin) {
            this.userCoin = userCoin;
        }
    }


}
