/*
 * Limits and column definitions for spreadsheet exports. Each report has a header array of column
 * titles and a field array of property names of equal length, matched by position, so both arrays
 * must change together.
 */
package com.zennerix.newidea.wanzhuan.base.constant;

/**
 * @Description excel相关数据
 */
public class ExportConstant {

    /**
     * Start and end bounds of 0 and 10000 span at most 10000 rows when used together as a range.
     */
    public final static int STRAT_LIMIT = 0;

    public final static int END_LIMIT = 10000;

    /**
	 * 未完成提现订单统计
	 */
    public final static String[] EXPORT_WITHDRAW_STATIS_HEARDERS = new String[]{"订单编号","手机号","提现金额","申请时间"
            ,"提现方式","真实姓名","账号","状态","备注"};
    /**
     * Nine fields for nine headers; for example the fifth header, 提现方式, takes its value from name.
     */
    public final static String[] EXPORT_WITHDRAW_STATIS_FIELDS = new String[]{"orderNo","phone","actualAmount","createTime"
            ,"name","realName","payAccount","state","remark"};
	
    /**
     * 提现记录统计
     */
    public final static String[] EXPORT_WITHDRAWREQ_STATIS_HEARDERS = new String[]{"订单编号","手机号","提现金额"
            ,"提现方式","真实姓名","提现账号","支付时间","状态","备注"};
    /**
     * Here the seventh column, 支付时间, reads updateTime rather than createTime.
     */
    public final static String[] EXPORT_WITHDRAWREQ_STATIS_FIELDS = new String[]{"orderNo","phone","actualAmount"
            ,"name","realName","payAccount","updateTime","state","remark"};
	
    /**
     * 常规统计（日）
     */
    public final static String[] EXPORT_COMMON_WITHDRAW_STATIS_HEARDERS = new String[]{"日期","订单总数","成功取款订单总数"
            ,"取款总金额","到账金额","总费用","通道费用","盈亏","累计盈亏"};
    public final static String[] EXPORT_COMMON_WITHDRAW_STATIS_FIELDS = new String[]{"date","orderAmount","successAmount"
            ,"withDrawAmount","factAmount","totalFee","modelFee","profit","totalProfit"};
	
    /**
     * 日统计
     */
    public final static String[] EXPORT_DAILY_STATIS_HEARDERS = new String[]{"日期","注册用户数","当天注册认证数","认证数"
            ,"当天认证取款人数","取款人数","当天认证代还人数","代还人数"};
    /**
     * Eight headers and eight fields; the first column reads datestr, while the daily withdrawal
     * report above uses date.
     */
    public final static String[] EXPORT_DAILY_STATIS_FIELDS = new String[]{"datestr","registerCount","registAuthCount","authCount"
            ,"authWithDrawCount","withDrawCount","authRepayCount","repayCount"};
	
    /**
     * 订单统计
     */
    public final static String[] EXPORT_WITHORDER_STATIS_HEARDERS = new String[]{"订单编号","姓名","手机号","取款金额","综合费用"
            ,"到账金额","申请时间","到账时间","取款信用卡","到账储蓄卡","支付通道","状态","备注"};
    /**
     * Thirteen entries each; channel supplies the 支付通道 column.
     */
    public final static String[] EXPORT_WITHORDER_STATIS_FIELDS = new String[]{"orderNo","userName","phone"
            ,"amount","serviceCharge","factAmount","applyTime","arrivalTime","creditCard","savingCard","channel","state","remark"};

}
