package com.zennerix.newidea.wanzhuan.security.config;

import com.zennerix.newidea.wanzhuan.security.filter.TokenAccessControlFilter;
import com.google.common.collect.Maps;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.Filter;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.mgt.DefaultSessionStorageEvaluator;
import org.apache.shiro.mgt.DefaultSubjectDAO;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.session.mgt.SessionManager;
import org.apache.shiro.spring.LifecycleBeanPostProcessor;
import org.apache.shiro.spring.web.ShiroFilterFactoryBean;
import org.apache.shiro.web.mgt.DefaultWebSecurityManager;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class SecurityConfiguration {
    @Bean
    @ConditionalOnBean(AuthorizingRealm.class)
    public org.apache.shiro.mgt.SecurityManager securityManager(AuthorizingRealm realm) {
        DefaultWebSecurityManager manager = new DefaultWebSecurityManager(realm);
        manager.setSubjectFactory(new AgileSubjectFactory());
        // The casts assume DefaultWebSecurityManager's default subject DAO and storage evaluator;
        // other types there would throw ClassCastException.
        DefaultSubjectDAO de = (DefaultSubjectDAO) manager.getSubjectDAO();
        DefaultSessionStorageEvaluator defaultSessionStorageEvaluator = (DefaultSessionStorageEvaluator) de.getSessionStorageEvaluator();
        // Subject state is not saved into sessions, so nothing about authentication carries over
        // between requests.
        defaultSessionStorageEvaluator.setSessionStorageEnabled(false);
        // In a @Configuration class this direct call returns the sessionManager bean, not a fresh
        // object.
        manager.setSessionManager(sessionManager());
        // The static install lets SecurityUtils find the manager where no request has bound one to
        // the thread.
        SecurityUtils.setSecurityManager(manager);
        return manager;
    }
    @Bean
    public SessionManager sessionManager(){
        CustomDefaultSessionManager manager = new CustomDefaultSessionManager();
        // No background thread validates or expires sessions.
        manager.setSessionValidationSchedulerEnabled(false);
        return manager;
    }
    @Bean
    @ConditionalOnBean(AuthorizingRealm.class)
    public ShiroFilterFactoryBean shiroFilter(AuthorizingRealm realm) {
        ShiroFilterFactoryBean factoryBean = new ShiroFilterFactoryBean();
        factoryBean.setSecurityManager(securityManager(realm));
        Map<String, Filter> defindFilters = Maps.newHashMap();
        defindFilters.put("tokenFilter", new TokenAccessControlFilter());
        factoryBean.setFilters(defindFilters);
        factoryBean.setUnauthorizedUrl("/");
        Map<String, String> filterChainDefinitionMap = new LinkedHashMap<>();
        filterChainDefinitionMap.put("/api/admin/toLoginNew", "anon");
        filterChainDefinitionMap.put("/api/admin/vcode", "anon");
        filterChainDefinitionMap.put("/api/admin/logout", "anon");
        filterChainDefinitionMap.put("/api/admin/**", "tokenFilter");
        factoryBean.setFilterChainDefinitionMap(filterChainDefinitionMap);
        return factoryBean;
    }

    @Bean
    public LifecycleBeanPostProcessor lifecycleBeanPostProcessor(){
        return new LifecycleBeanPostProcessor();
    }
}
