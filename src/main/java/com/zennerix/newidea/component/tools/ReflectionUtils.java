/*
 * Finds the first type argument that a class passes to a generic superclass.
 */
package com.zennerix.newidea.component.tools;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 反射工具类
 **/
public final class ReflectionUtils {

    /**
     * 沿父类向上查找第一个泛型父类声明的第一个泛型参数，找不到时返回null
     */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> getFirstGenericType(Class<?> clazz) {
        // Walks up from clazz and stops at the first superclass declared with type arguments. For
        // example, for A extends Base<List<String>> the result is List.
        for (Class<?> current = clazz; current != null && current != Object.class; current = current.getSuperclass()) {
            Type type = current.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof ParameterizedType) {
                    arg = ((ParameterizedType) arg).getRawType();
                }
                // A type variable or wildcard as the first argument gives null instead of
                // continuing up the hierarchy.
                return arg instanceof Class ? (Class<T>) arg : null;
            }
        }
        return null;
    }

    private ReflectionUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
