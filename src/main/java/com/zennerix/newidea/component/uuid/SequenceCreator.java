package com.zennerix.newidea.component.uuid;

/**
 * sequence 创建器
 */
public interface SequenceCreator {

    /**
     * 获取long的id
     */
    Long nextLongId();

    /**
     * 获取String类型的id
     */
    String nextStringId();

}
