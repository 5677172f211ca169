/*
 * Stores the ApplicationContext in a static field when Spring initialises this bean, so code
 * outside the container can look up beans by name or type.
 */
package com.zennerix.newidea.component.tools;

import java.util.Collection;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 持有Spring上下文，供非Spring管理的对象获取bean
 **/
@Component
public class SpringContextHolder implements ApplicationContextAware {

    /**
     * Null until Spring calls setApplicationContext, so the static getters throw
     * NullPointerException if they are used earlier.
     */
    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) throws BeansException {
        SpringContextHolder.applicationContext = context;
    }

    public static Object getBean(String name) {
        return applicationContext.getBean(name);
    }

    public static <T> T getBean(Class<T> requiredType) {
        return applicationContext.getBean(requiredType);
    }

    /**
     * 获取指定类型的全部bean
     */
    public static <T> Collection<T> getBeans(Class<T> type) {
        // Returns the values of the name-to-bean map. If no bean of that type exists, the
        // collection is empty.
        return applicationContext.getBeansOfType(type).values();
    }
}
