package com.zennerix.newidea.component.uuid;

/**
 * sequence 创建器
 */
public interface SequenceCreater extends SequenceCreator {

}
