/*
 * Gathers every NacosConfigChangeHandler bean at startup and groups them by listener key, with
 * underscores and hyphens turned into camel case. It then dispatches each ActionConfigEvent entry
 * to the handlers whose key is a prefix of the changed key after the same conversion. The
 * application context comes in through setApplicationContext, run fills the handler map, and
 * onApplicationEvent reads it. A null entry value triggers remove. A value holding both "before"
 * and "after" triggers change.
 */
package com.zennerix.newidea;

import cn.hutool.core.collection.CollectionUtil;

import com.zennerix.handler.NacosConfigChangeHandler;
import com.zennerix.newidea.component.tools.StringUtils;
import com.purgeteam.dynamic.config.starter.annotation.EnableDynamicConfigEvent;
import com.purgeteam.dynamic.config.starter.event.ActionConfigEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;

@Component
@EnableDynamicConfigEvent
public class NacosConfigListener implements ApplicationListener<ActionConfigEvent>, ApplicationContextAware, ApplicationRunner {
    private static final Logger log = LoggerFactory.getLogger(NacosConfigListener.class);
    /**
     * Maps a converted listener key to all handlers registered under it; only run fills it, so
     * events handled before run reach no handler.
     */
    private Map<String, List<NacosConfigChangeHandler>> modifyConfigHandlerMap = new HashMap<>();
    /**
     * Static, so run can reach the context that setApplicationContext stored on this bean.
     */
    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        NacosConfigListener.applicationContext = applicationContext;
    }

    /**
     * 订阅配置信息
     */
    @Override
    public void run(ApplicationArguments args) throws Exception {
        Collection<NacosConfigChangeHandler> handlers = applicationContext.getBeansOfType(NacosConfigChangeHandler.class).values();
        for (NacosConfigChangeHandler handler : handlers) {
            String listenerKey = handler.listenerConfigKey();
            // A blank key can never be matched, so the handler is logged and left out of the map.
            if (StringUtils.isBlank(listenerKey)) {
                log.error("{} 没有设置需要监听的Key值，监听无效，请配置", handler.getClass().getSimpleName());
                continue;
            }
            // Example: "my_app-timeout" becomes "myApp-timeout", then "myAppTimeout", so
            // underscore and hyphen spellings register under the same key.
            listenerKey = minusSignToHump(underlineToHump(listenerKey));
            // The default list is only kept because of the put that follows; handlers sharing a
            // key end up in one list.
            List<NacosConfigChangeHandler> matchHandlerList = modifyConfigHandlerMap.getOrDefault(listenerKey, new ArrayList<>());
            matchHandlerList.add(handler);
            modifyConfigHandlerMap.put(listenerKey, matchHandlerList);
        }
    }

    /**
     * 监听配置变化
     */
    @Override
    public void onApplicationEvent(ActionConfigEvent event) {
        Map<String, HashMap> map = event.getPropertyMap();
        for (Map.Entry<String, HashMap> entry : map.entrySet()) {
            String key = entry.getKey();
            // The changed key is converted the same way, so it compares against registered keys in
            // the same form.
            String newKey = minusSignToHump(underlineToHump(key));
            List<String> matchKey = new ArrayList<>();
            log.info("监听到nacos配置变更，变动的key:{}", key);
            // Prefix match: a handler on "appUser" matches "appUserName" and "appUser.age".
            modifyConfigHandlerMap.forEach((beanConfigKey, bean) -> {
                if (newKey.startsWith(beanConfigKey)) {
                    matchKey.add(beanConfigKey);
                }
            });
            if(CollectionUtil.isEmpty(matchKey)) {
                continue;
            }
            // Matching keys are visited in HashMap order, and a break follows the first key whose
            // handlers are called, so other matching keys get nothing for this entry.
            for (String listenerKey : matchKey) {
                List<NacosConfigChangeHandler> nacosConfigChangeHandler = modifyConfigHandlerMap.get(listenerKey);
                if (Objects.isNull(nacosConfigChangeHandler)) {
                    break;
                }
                // A null value is treated as removal, and handlers receive the unconverted key.
                if (Objects.isNull(entry.getValue())) {
                    for (NacosConfigChangeHandler configHandler : nacosConfigChangeHandler) {
                        configHandler.remove(key);
                    }
                    break;
                }
                Map changeMap = (Map) entry.getValue();
                log.info("配置[key:{}]被改变，改变前before：{}，改变后after：{}", key, changeMap.get("before"), changeMap.get("after"));
                // If either side is missing, no change call is made; continue reaches the next
                // matching key, which reads the same entry and skips again.
                if (Objects.isNull(changeMap.get("before")) || Objects.isNull(changeMap.get("after"))) {
                    continue;
                }
                for (NacosConfigChangeHandler configHandler : nacosConfigChangeHandler) {
                    configHandler.change(key, changeMap.get("before"), changeMap.get("after"));
                }
                break;
            }
        }

    }

    /**
     * Captures the character after an underscore; \w covers letters, digits and underscore.
     */
    private static Pattern linePattern = Pattern.compile("_(\\w)");
    private static Pattern minusSignPattern = Pattern.compile("-(\\w)");

    /**
     * 下划线转驼峰
     */
    public String underlineToHump(String str) {
        Matcher matcher = linePattern.matcher(str);
        StringBuffer sb = new StringBuffer();
        // Each match drops the underscore and writes the uppercased character; appendTail then
        // copies the rest, so a trailing underscore stays.
        while (matcher.find()) {
            matcher.appendReplacement(sb, matcher.group(1).toUpperCase());
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * 连字符转驼峰
     */
    public String minusSignToHump(String str) {
        // Same steps for hyphens: "max-size" becomes "maxSize".
        Matcher matcher = minusSignPattern.matcher(str);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(sb, matcher.group(1).toUpperCase());
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
