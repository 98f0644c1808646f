/*
 * Wraps the loaded config properties for reading only; getString gives null for an absent key, and
 * contains tells an absent key from a present one.
 */
package com._65.sdk;

import java.util.Properties;

/** The params of developer_config.properties. */
public class SDKParams {
    private final Properties properties;

    public SDKParams(Properties properties) {
        this.properties = properties;
    }

    public boolean contains(String key) {
        return properties.containsKey(key);
    }

    public String getString(String key) {
        return properties.getProperty(key);
    }
}
