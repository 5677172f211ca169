package com.zennerix.newidea.cloud.ribbon;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the routing attributes of the current thread. Pooled threads inherit nothing, so one request's env never
 * sticks to a thread that serves later ones.
 */
public class RibbonFilterContextHolder {

    private static final ThreadLocal<RibbonFilterContext> CONTEXT = ThreadLocal.withInitial(DefaultRibbonFilterContext::new);

    private RibbonFilterContextHolder() {
    }

    public static RibbonFilterContext getCurrentContext() {
        return CONTEXT.get();
    }

    private static class DefaultRibbonFilterContext implements RibbonFilterContext {

        private final Map<String, String> attributes = new HashMap<>();

        @Override
        public RibbonFilterContext add(String key, String value) {
            attributes.put(key, value);
            return this;
        }

        @Override
        public String get(String key) {
            return attributes.get(key);
        }

        @Override
        public RibbonFilterContext remove(String key) {
            attributes.remove(key);
            return this;
        }

        @Override
        public Map<String, String> getAttributes() {
            return Collections.unmodifiableMap(attributes);
        }
    }
}
