package com.zennerix.newidea.component.schedule.rpc.param;

import lombok.Data;

/**
 * 执行器分组
 */
@Data
public class XxlJobGroup {
}
