package com.zennerix.newidea.cloud.ribbon;

import java.util.Map;

/**
 * Per-request routing attributes; add and remove return the context so calls can chain.
 */
public interface RibbonFilterContext {

    /**
     * Adds an attribute to the context.
     */
    RibbonFilterContext add(String key, String value);

    /**
     * Gets an attribute from the context.
     */
    String get(String key);

    /**
     * Removes a context attribute.
     */
    RibbonFilterContext remove(String key);

    /**
     * Returns the context attributes.
     */
    Map<String, String> getAttributes();
}
