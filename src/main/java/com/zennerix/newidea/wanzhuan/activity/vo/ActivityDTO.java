package com.zennerix.newidea.wanzhuan.activity.vo;

import com.zennerix.newidea.wanzhuan.base.vo.MPage;

/**
 * 活动查询条件
 */
public class ActivityDTO extends MPage {
}
