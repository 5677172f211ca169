/*
 * Builds key strings from module, group, key and appended parts through chained setters that
 * return a KeyGenerator; gen returns the assembled key.
 */
package com.zennerix.newidea.component.redis;

public interface KeyGenerator {

    /**
     * Interface fields are implicitly public static final, so every implementation shares this
     * separator and the 150 limit.
     */
    String JOIN_CHAR = ":";
    int MAX_KEY_LENGTH = 150;
    /**
     * key拼装时所属模块，唯一，不可更改。通常采用短的项目缩写
     */
    KeyGenerator setModule(String module);

    /**
     * key拼装时所属的分组名称，用于同一模块对key进行逻辑分组，便于管理和定位key
     */
    KeyGenerator setGroup(String group);

    /**
     * key拼装时分组内唯一key。通常按该key的业务含义命名。
     */
    KeyGenerator setKey(String key);

    /**
     * 拼装key，并遵循最大长度
     */
    KeyGenerator appendKey(Object key);

    /**
     * 数据库名称，默认为default
     */
    default String getDbName() {
        return "default";
    }

    String gen();

    KeyGenerator copy();

    @Override
    String toString();
}
