package com.zennerix.newidea.wanzhuan.base.vo;

/**
 * 后台意见反馈的查询条件与结果行
 */
public class AdminOpinionInfoBto extends Feedback {
}
