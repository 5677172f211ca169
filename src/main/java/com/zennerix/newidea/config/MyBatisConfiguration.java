/*
 * Registers a Shardbatis plugin as a MyBatis interceptor bean. The plugin is told to read its
 * sharding rules from sharding_config.xml.
 */
package com.zennerix.newidea.config;

import com.google.code.shardbatis.plugin.ShardPlugin;

import java.util.Properties;

import org.apache.ibatis.plugin.Interceptor;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class MyBatisConfiguration {

    @Bean
    public Interceptor shardPlugin() {
        Properties properties = new Properties();
        properties.setProperty("shardingConfig", "sharding_config.xml");
        ShardPlugin shardPlugin = new ShardPlugin();
        // The properties are set here, before the bean is returned.
        shardPlugin.setProperties(properties);
        return shardPlugin;
    }

}
