/*
 * Fetches a configured web page with Jsoup and turns the trimmed text of matching elements into at
 * most ten NewsSearchWord items, each with a random id and a 1-based sort number. Settings come
 * from the Spring Environment through SpringContextHolder, so the application context must be up.
 * A blank URL or an IOException during the fetch returns an empty list.
 */
package com.zennerix.newidea.wanzhuan.news.utils;

import com.zennerix.newidea.component.tools.SpringContextHolder;
import com.zennerix.newidea.wanzhuan.news.vo.NewsSearchWord;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.env.Environment;

/**
 * 抓取热门搜索标题；页面地址和标题的选择器取自配置 news.hot-title.url / news.hot-title.selector
 */
public class JsoupUtil {

    private static final Logger logger = LoggerFactory.getLogger(JsoupUtil.class);

    private static final int MAX_WORDS = 10;

    public static List<NewsSearchWord> parseStr() {
        List<NewsSearchWord> words = new ArrayList<>();
        Environment env = SpringContextHolder.getBean(Environment.class);
        String url = env.getProperty("news.hot-title.url");
        if (StringUtils.isBlank(url)) {
            return words;
        }
        // Drops repeated titles while keeping page order.
        Set<String> names = new LinkedHashSet<>();
        try {
            for (Element e : Jsoup.connect(url).timeout(5000).get().select(env.getProperty("news.hot-title.selector", "a"))) {
                // Blank texts are skipped; once MAX_WORDS titles are held, remaining elements are
                // visited but ignored.
                if (StringUtils.isNotBlank(e.text()) && names.size() < MAX_WORDS) {
                    names.add(e.text().trim());
                }
            }
        } catch (IOException e) {
            logger.error("抓取热门搜索标题失败: " + url, e);
        }
        for (String name : names) {
            NewsSearchWord word = new NewsSearchWord();
            // A UUID without hyphens is 32 hex characters.
            word.setId(UUID.randomUUID().toString().replace("-", ""));
            word.setName(name);
            // Numbers entries 1, 2, 3 in the order the titles were found.
            word.setSortNo(words.size() + 1);
            words.add(word);
        }
        return words;
    }
}
