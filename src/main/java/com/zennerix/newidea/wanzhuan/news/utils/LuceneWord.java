/*
 * Splits text into words with one shared SmartChineseAnalyzer and returns the distinct tokens
 * joined by single spaces in first-seen order.
 */
package com.zennerix.newidea.wanzhuan.news.utils;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.cn.smart.SmartChineseAnalyzer;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 中文分词
 */
public class LuceneWord {

    private static final Logger logger = LoggerFactory.getLogger(LuceneWord.class);

    /**
     * Analyzers keep token stream components per thread, so one static instance serves concurrent
     * calls.
     */
    private static final Analyzer ANALYZER = new SmartChineseAnalyzer();

    /**
     * 将搜索词分词，返回以空格分隔的不重复词语，用于全文检索
     */
    public static String parseStr(String str) {
        Set<String> words = new LinkedHashSet<>();
        try (TokenStream ts = ANALYZER.tokenStream("", str)) {
            CharTermAttribute term = ts.addAttribute(CharTermAttribute.class);
            // TokenStream requires reset before incrementToken and end after the last token.
            ts.reset();
            while (ts.incrementToken()) {
                words.add(term.toString());
            }
            ts.end();
        } catch (IOException e) {
            // Tokens gathered before the failure are still joined and returned.
            logger.error("分词失败: " + str, e);
        }
        return String.join(" ", words);
    }
}
