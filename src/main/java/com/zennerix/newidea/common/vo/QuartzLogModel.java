package com.zennerix.newidea.common.vo;

/**
 * 执行记录分页查询的行
 */
public class QuartzLogModel extends QuartzLog {
}
