package com.zennerix.newidea.wanzhuan.points.vo;

import com.zennerix.newidea.wanzhuan.base.vo.MPage;

/**
 * 收益率查询条件
 */
public class RateDarilyDTO extends MPage {
}
