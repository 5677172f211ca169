/*
 * Holds the local second-level cache settings that Spring Boot binds from properties under
 * second.level.config, with the cache implementation, broadcast mechanism, refresh URL template
 * and environment name defaulting through field initialisers. The application name and server port
 * are instead injected by @Value from spring.application.name and server.port, falling back to
 * unknown and 80. Getters and setters expose every field, and equals, hashCode and toString each
 * cover all six fields.
 */
package com.zennerix.newidea.component.sync.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Relaxed binding maps keys such as second.level.config.event-broadcast=default onto the matching
 * setter; a key left unset keeps the field initialiser's value.
 */
@ConfigurationProperties("second.level.config")
public class MemoryCacheConfigurationProperties {

    /**
     * 本地缓存器的实现。默认guava
     */
    private String cacheIndent = "guava";
    /**
     * 事件广播机制。可选值：nacos、default。默认nacos
     */
    private String eventBroadcast = "nacos";

    /**
     * 刷新配置URl模板
     */
    private String envTemplateUrl = "http://localhost:%s%s/actuator/bus-env";

    /**
     * 刷新环境参数名
     */
    private String envName = "secondLevelCache";

    /**
     * 服务名称
     */
    @Value("${spring.application.name:unknown}")
    private String appName;

    /**
     * 服务端口号
     */
    @Value("${server.port:80}")
    private Integer serverPort;

    public String getCacheIndent() {
        return cacheIndent;
    }

    public String getEventBroadcast() {
        return eventBroadcast;
    }

    /**
     * The template is returned unformatted; it holds two %s placeholders, so a caller must supply
     * two arguments when formatting it.
     */
    public String getEnvTemplateUrl() {
        return envTemplateUrl;
    }

    public String getEnvName() {
        return envName;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * 80 when server.port is not set; being an Integer, it can still be set to null through the
     * setter, which equals and hashCode handle.
     */
    public Integer getServerPort() {
        return serverPort;
    }

    public void setCacheIndent(String cacheIndent) {
        this.cacheIndent = cacheIndent;
    }

    public void setEventBroadcast(String eventBroadcast) {
        this.eventBroadcast = eventBroadcast;
    }

    public void setEnvTemplateUrl(String envTemplateUrl) {
        this.envTemplateUrl = envTemplateUrl;
    }

    public void setEnvName(String envName) {
        this.envName = envName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setServerPort(Integer serverPort) {
        this.serverPort = serverPort;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MemoryCacheConfigurationProperties)) return false;
        final MemoryCacheConfigurationProperties other = (MemoryCacheConfigurationProperties) o;
        // Asking the other object whether it accepts this one keeps equality symmetric when a
        // subclass overrides canEqual to reject base instances.
        if (!other.canEqual((Object) this)) return false;
        final Object this$serverPort = this.getServerPort();
        final Object other$serverPort = other.getServerPort();
        // Each field is compared null-safely: two nulls match, one null against a value does not.
        if (this$serverPort == null ? other$serverPort != null : !this$serverPort.equals(other$serverPort))
            return false;
        final Object this$cacheIndent = this.getCacheIndent();
        final Object other$cacheIndent = other.getCacheIndent();
        if (this$cacheIndent == null ? other$cacheIndent != null : !this$cacheIndent.equals(other$cacheIndent))
            return false;
        final Object this$eventBroadcast = this.getEventBroadcast();
        final Object other$eventBroadcast = other.getEventBroadcast();
        if (this$eventBroadcast == null ? other$eventBroadcast != null : !this$eventBroadcast.equals(other$eventBroadcast))
            return false;
        final Object this$envTemplateUrl = this.getEnvTemplateUrl();
        final Object other$envTemplateUrl = other.getEnvTemplateUrl();
        if (this$envTemplateUrl == null ? other$envTemplateUrl != null : !this$envTemplateUrl.equals(other$envTemplateUrl))
            return false;
        final Object this$envName = this.getEnvName();
        final Object other$envName = other.getEnvName();
        if (this$envName == null ? other$envName != null : !this$envName.equals(other$envName))
            return false;
        final Object this$appName = this.getAppName();
        final Object other$appName = other.getAppName();
        if (this$appName == null ? other$appName != null : !this$appName.equals(other$appName)) return false;
        return true;
    }

    /**
     * Subclasses that add fields override this so that equals refuses to match them against a
     * plain instance.
     */
    protected boolean canEqual(Object other) {
        return other instanceof MemoryCacheConfigurationProperties;
    }

    @Override
    public int hashCode() {
        // Fields are folded in the same order that equals checks them, so equal instances get
        // equal hashes; a null field adds 43 instead of a hash. For example, port 80 gives
        // 1*59+80=139 after the first step, while a null port gives 1*59+43=102; later
        // multiplications by 59 wrap on int overflow without error.
        final int PRIME = 59;
        int result = 1;
        final Object $serverPort = this.getServerPort();
        result = result * PRIME + ($serverPort == null ? 43 : $serverPort.hashCode());
        final Object $cacheIndent = this.getCacheIndent();
        result = result * PRIME + ($cacheIndent == null ? 43 : $cacheIndent.hashCode());
        final Object $eventBroadcast = this.getEventBroadcast();
        result = result * PRIME + ($eventBroadcast == null ? 43 : $eventBroadcast.hashCode());
        final Object $envTemplateUrl = this.getEnvTemplateUrl();
        result = result * PRIME + ($envTemplateUrl == null ? 43 : $envTemplateUrl.hashCode());
        final Object $envName = this.getEnvName();
        result = result * PRIME + ($envName == null ? 43 : $envName.hashCode());
        final Object $appName = this.getAppName();
        result = result * PRIME + ($appName == null ? 43 : $appName.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists all six fields, so the template URL and application name appear wherever this
        // object is logged.
        return "MemoryCacheConfigurationProperties(cacheIndent=" + this.getCacheIndent() + ", eventBroadcast=" + this.getEventBroadcast() + ", envTemplateUrl=" + this.getEnvTemplateUrl() + ", envName=" + this.getEnvName() + ", appName=" + this.getAppName() + ", serverPort=" + this.getServerPort() + ")";
    }
}
