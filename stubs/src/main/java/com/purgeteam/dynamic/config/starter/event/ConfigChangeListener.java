// Stand-in for purgeteam dynamic-config-spring-boot-starter's listener (not on Maven Central).
package com.purgeteam.dynamic.config.starter.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.cloud.context.environment.EnvironmentChangeEvent;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.ApplicationListener;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.EnumerablePropertySource;
import org.springframework.core.env.PropertySource;

/**
 * Turns Spring Cloud's EnvironmentChangeEvent into an ActionConfigEvent with before/after values.
 */
public class ConfigChangeListener implements ApplicationListener<EnvironmentChangeEvent> {

    private final ConfigurableEnvironment environment;
    private final ApplicationEventPublisher publisher;
    private Map<String, Object> snapshot;

    public ConfigChangeListener(ConfigurableEnvironment environment, ApplicationEventPublisher publisher) {
        this.environment = environment;
        this.publisher = publisher;
        this.snapshot = extract();
    }

    @Override
    public synchronized void onApplicationEvent(EnvironmentChangeEvent event) {
        Map<String, Object> current = extract();
        Map<String, HashMap> propertyMap = new LinkedHashMap<>();
        for (String key : event.getKeys()) {
            if (!current.containsKey(key)) {
                propertyMap.put(key, null);
                continue;
            }
            HashMap<String, Object> change = new HashMap<>();
            change.put("before", snapshot.get(key));
            change.put("after", current.get(key));
            propertyMap.put(key, change);
        }
        snapshot = current;
        publisher.publishEvent(new ActionConfigEvent(event.getSource(), propertyMap));
    }

    /** Raw values of all enumerable sources; a source earlier in the list wins. */
    private Map<String, Object> extract() {
        Map<String, Object> values = new HashMap<>();
        List<PropertySource<?>> sources = new ArrayList<>();
        environment.getPropertySources().forEach(sources::add);
        for (int i = sources.size() - 1; i >= 0; i--) {
            if (sources.get(i) instanceof EnumerablePropertySource) {
                EnumerablePropertySource<?> source = (EnumerablePropertySource<?>) sources.get(i);
                for (String name : source.getPropertyNames()) {
                    values.put(name, source.getProperty(name));
                }
            }
        }
        return values;
    }
}
