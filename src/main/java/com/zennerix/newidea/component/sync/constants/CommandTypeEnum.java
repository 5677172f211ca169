/*
 * Maps each cluster cache command to the int code a Command carries: 1 evicts listed sub-keys, 2
 * clears a whole group.
 */
package com.zennerix.newidea.component.sync.constants;

import lombok.Getter;

/**
 * 集群缓存命令类型
 */
@Getter
public enum CommandTypeEnum {
    /**
     * 删除指定的子Key
     */
    OPT_EVICT_KEY(1),
    /**
     * 清空整个缓存组
     */
    OPT_CLEAR_KEY(2);

    private final int type;

    CommandTypeEnum(int type) {
        this.type = type;
    }
}
