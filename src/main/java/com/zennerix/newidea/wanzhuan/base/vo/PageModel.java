package com.zennerix.newidea.wanzhuan.base.vo;

import com.zennerix.newidea.component.vo.BaseBean;

/**
 * 返回的页面model ，主要用来存储分页等数据
 *
 */
public class PageModel extends BaseBean {

}
