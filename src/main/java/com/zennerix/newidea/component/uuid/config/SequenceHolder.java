/*
 * Static entry point that forwards both id calls to the package-visible sequenceCreater field,
 * which must be assigned before any call.
 */
package com.zennerix.newidea.component.uuid.config;

import com.zennerix.newidea.component.uuid.SequenceCreater;

/**
 * 获取序列，id获取类
 */
public class SequenceHolder {

    /**
     * sequence 顺序创建器
     */
    static SequenceCreater sequenceCreater;

    /**
     * 获取LongId
     */
    public static Long nextLongId() {
        return sequenceCreater.nextLongId();
    }

    /**
     * 获取字符串格式的id
     */
    public static String nextStringId() {
        return sequenceCreater.nextStringId();
    }

}
