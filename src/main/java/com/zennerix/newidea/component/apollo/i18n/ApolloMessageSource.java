/*
 * Resolves Spring message codes from Apollo namespaces named after the locale, caching one
 * MessageFormat per code per locale. The first lookup for a locale loads the namespace
 * "i18N.<language>_<country>", fills the cache and registers a change listener whose refresh
 * updates that locale's cached map in place. A code missing in a locale falls back to the default
 * locale, loaded the same way on demand. A code missing from both resolves to null.
 */
package com.zennerix.newidea.component.apollo.i18n;

import com.ctrip.framework.apollo.Config;
import com.ctrip.framework.apollo.ConfigService;
import com.ctrip.framework.apollo.model.ConfigChangeEvent;
import com.ctrip.framework.apollo.spring.config.ConfigPropertySource;
import com.ctrip.framework.apollo.spring.config.ConfigPropertySourceFactory;
import com.ctrip.framework.apollo.spring.util.SpringInjector;
import com.google.common.collect.Maps;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.support.AbstractMessageSource;

/**
 * 基于阿波罗的国际化处理器
 *
 */
public class ApolloMessageSource extends AbstractMessageSource {
    private static final Logger log = LoggerFactory.getLogger(ApolloMessageSource.class);
    /**
     * 编码在请求的locale中未定义时使用的默认locale
     */
    private Locale defaultLocale = Locale.CHINA;

    public ApolloMessageSource() {
        MessageHelper.setMessageSource(this);
    }

    /**
     * Field initializers run before the constructor body, so this factory is available to every
     * lookup; it wraps each locale namespace so a change listener can be attached to it.
     */
    private final ConfigPropertySourceFactory configPropertySourceFactory = SpringInjector
            .getInstance(ConfigPropertySourceFactory.class);
    private static final String I18N_NAMESPACE_PREFIX = "i18N";

    /**
     * Maps locale to code to MessageFormat; a locale gets an entry on its first lookup even when
     * its namespace is missing (then an empty map), so a missing namespace is not requested again.
     */
    private Map<Locale, Map<String, MessageFormat>> cacheMessages = Maps.newConcurrentMap();

    /**
     * 按locale从apollo中加载基于[语言]_[国家]的namespace并缓存
     *
     * @param code   消息编码
     * @param locale 请求的locale
     * @return 消息格式，未定义时返回null
     */
    @Override
    protected MessageFormat resolveCode(String code, Locale locale) {
        Map<String, MessageFormat> cacheMap = cacheMessages.get(locale);
        if (null == cacheMap) {
            cacheMap = Maps.newConcurrentMap();
            // For example, Locale.US gives "i18N.en_US" and Locale.CHINA gives "i18N.zh_CN".
            String loadNameSpace = I18N_NAMESPACE_PREFIX + "." + getLocaleSpace(locale);
            Config config = ConfigService.getConfig(loadNameSpace);
            if (null != config) {
                ConfigPropertySource configPropertySource = configPropertySourceFactory.getConfigPropertySource(loadNameSpace,
                        config);
                // The listener captures this locale, so a change in this namespace updates only
                // this locale's cached map.
                configPropertySource.addChangeListener(changeEvent -> refresh(changeEvent, locale));
                String[] propertyNames = configPropertySource.getPropertyNames();
                for (String propertyName : propertyNames) {
                    // A null property value becomes the text "null" instead of failing.
                    String propertyValue = Objects.toString(configPropertySource.getProperty(propertyName));
                    cacheMap.put(propertyName, new MessageFormat(propertyValue, locale));
                }
            } else {
                log.error("请求的国际化配置不存在，请确认apollo是否配置了名为{}的namespace", loadNameSpace);
            }
            // If another thread stored a map for this locale first, that map is kept, and this
            // call still reads from the map it just built.
            cacheMessages.putIfAbsent(locale, cacheMap);
        }
        MessageFormat message = cacheMap.get(code);
        if (null != message) {
            return message;
        }
        // 在对应的locale中未定义时，使用系统指定的默认locale
        if (!cacheMessages.containsKey(defaultLocale)) {
            // Called only to load the default namespace into the cache; its return value is
            // ignored. Because the default locale is cached by then, the recursion goes at most
            // one level deep.
            resolveCode(code, defaultLocale);
        }
        cacheMap = cacheMessages.get(defaultLocale);
        if (null != cacheMap) {
            message = cacheMap.get(code);
            if (null != message) {
                log.warn("编码：{}未定义，使用默认的locale", code, locale.toString());
                return message;
            }
        }
        log.warn("编码：{}未定义，默认locale中也未定义", code, locale.toString());
        return null;
    }

    private String getLocaleSpace(Locale locale) {
        // An empty country leaves a trailing underscore, e.g. Locale.ENGLISH gives "en_".
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    /**
     * Updates only a locale that has already been cached; a change for an uncached locale is
     * ignored.
     */
    private void refresh(ConfigChangeEvent changeEvent, Locale locale) {
        Map<String, MessageFormat> messageFormatMap = cacheMessages.get(locale);
        if (null != messageFormatMap) {
            changeEvent.changedKeys().forEach(changKey -> {
                log.info("远程消息配置变更，local:{},changKey:{},oldVlaue:{},newValue:{}",
                        locale, changKey, changeEvent.getChange(changKey).getOldValue(),
                        changeEvent.getChange(changKey).getNewValue());
                // The changed key is overwritten in the cached map, or removed when deleted, so later
                // lookups use the new text without reloading the namespace.
                String newValue = changeEvent.getChange(changKey).getNewValue();
                if (null == newValue) {
                    messageFormatMap.remove(changKey);
                } else {
                    messageFormatMap.put(changKey, new MessageFormat(newValue, locale));
                }
            });
        }
    }

}
