/*
 * Static facade over fastjson's toJSONString and parseObject; the private constructor throws, so
 * no instance can be made, even by reflection.
 */
package com.zennerix.newidea.component;

/**
 * JSON序列化入口，基于fastjson
 */
public final class JSON {

    public static String toJSONString(Object object) {
        return com.alibaba.fastjson.JSON.toJSONString(object);
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return com.alibaba.fastjson.JSON.parseObject(text, clazz);
    }

    private JSON() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
