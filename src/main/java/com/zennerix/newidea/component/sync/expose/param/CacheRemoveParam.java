/*
 * JSON body of the clean request: group and key identify the cache, and subKey holds the sub-key
 * hashes.
 */
package com.zennerix.newidea.component.sync.expose.param;

import lombok.Data;

/**
 * 其他节点发来的删除本地缓存请求
 */
@Data
public class CacheRemoveParam {

    private String group;

    private String key;

    /**
     * 子Key的hashCode，为空时清空整个缓存组
     */
    private Integer[] subKey;
}
