/*
 * Carries one instruction: an operator code, the key generator and, optionally, the hashCodes of
 * the sub-keys it affects.
 */
package com.zennerix.newidea.component.sync.cluster;

import com.zennerix.newidea.component.sync.key.SyncCacheKey;

import java.util.Arrays;

import lombok.Data;

/**
 * 描述一次执行指令
 */
@Data
public class Command {

    /**
     * {@link Operator}
     */
    private int operator;

    /**
     * 缓存Key生成器
     */
    private SyncCacheKey keyGenerator;

    /**
     * 操作的keys（子Key的hashCode）
     */
    private Integer[] keys;

    /**
     * 构造器
     * @param operator {@link Operator}
     * @param keyGenerator 缓存Key生成器
     * @param keys 子Key
     */
    public <T> Command(int operator, SyncCacheKey keyGenerator, T[] keys) {
        this.operator = operator;
        this.keyGenerator = keyGenerator;
        // Only the hashCodes are stored. Keys {"a", "b"} become {97, 98}. A null array or a null
        // element throws NullPointerException, and an empty array gives empty keys.
        this.keys = new Integer[keys.length];
        for(int i = 0; i < keys.length; i++) {
            this.keys[i] = keys[i].hashCode();
        }
    }

    /**
     * This constructor leaves keys null, not empty.
     */
    public Command(int operator, SyncCacheKey keyGenerator) {
        this.operator = operator;
        this.keyGenerator = keyGenerator;
    }

    /**
     * Leaves every field at its default: operator 0, keyGenerator and keys null.
     */
    public Command() {
    }

}
