/*
 * Gives subclasses a logger named after their runtime class, ids drawn from an injected sequence
 * generator, and a byte-to-boolean conversion.
 */
package com.zennerix.newidea.component.service;

import com.zennerix.newidea.component.uuid.SequenceCreater;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 类说明：业务逻辑基类
 */
@Deprecated
public class BaseService {

    protected Logger logger = LoggerFactory.getLogger(this.getClass());
	
	/**
	 * Must be injected before either id method runs; both methods call nextLongId on it.
	 */
	@Autowired
	private SequenceCreater sequenceCreate;

	/**
	 * 生成一个新的序列号
	 */
    protected Long nextSequence() {
    	return sequenceCreate.nextLongId();
    }
    
	/**
	 * 生成一个新的大整数id
	 */
    protected long nextId() {
    	return sequenceCreate.nextLongId();
    }
    /**
     * 把byte转换为boolean
     */
    protected boolean byte2bool(byte val) {
        // Only 1 maps to true; 0, 2 and -1 all give false.
        return val == 1 ? true : false;
    }
}
