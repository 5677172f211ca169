package com.zennerix.newidea.wanzhuan.base.vo;

/**
 * 含大字段的反馈记录
 */
public class FeedbackWithBLOBs extends Feedback {
}
