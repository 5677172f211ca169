// Stand-in for purgeteam dynamic-config-spring-boot-starter's ActionConfigEvent (not on Maven Central).
package com.purgeteam.dynamic.config.starter.event;

import java.util.HashMap;
import java.util.Map;

import org.springframework.context.ApplicationEvent;

/**
 * Changed keys, each mapped to {"before": old, "after": new}, or to null when the key was removed.
 */
public class ActionConfigEvent extends ApplicationEvent {

    private final Map<String, HashMap> propertyMap;

    public ActionConfigEvent(Object source, Map<String, HashMap> propertyMap) {
        super(source);
        this.propertyMap = propertyMap;
    }

    public Map<String, HashMap> getPropertyMap() {
        return propertyMap;
    }
}
