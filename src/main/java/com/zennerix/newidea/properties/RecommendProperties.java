package com.zennerix.newidea.properties;

import java.util.List;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 内容的属性配置类
 *
 */
@Data
@Component
@ConfigurationProperties("recommend.config")
public class RecommendProperties {
    /**
     * 忽略的版块列表
     */
    private List<Long> filterForumId;

    /**
     * 忽略的话题列表
     */
    private List<Long> filterTopicId;


}
