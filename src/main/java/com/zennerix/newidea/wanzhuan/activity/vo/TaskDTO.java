package com.zennerix.newidea.wanzhuan.activity.vo;

import com.zennerix.newidea.wanzhuan.base.vo.MPage;

/**
 * 任务查询条件
 */
public class TaskDTO extends MPage {
}
