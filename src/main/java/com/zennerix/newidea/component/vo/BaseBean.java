/*
 * Base class that gives subclasses Serializable and a toString listing all fields by reflection in
 * short-prefix style, such as User[id=1,name=a].
 */
package com.zennerix.newidea.component.vo;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * 实体基类，提供序列化支持和基于反射的toString
 */
public class BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
