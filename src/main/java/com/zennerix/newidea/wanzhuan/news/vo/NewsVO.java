/*
 * Subclass of News that declares no members of its own.
 */
package com.zennerix.newidea.wanzhuan.news.vo;

import com.zennerix.newidea.wanzhuan.news.model.News;

public class NewsVO extends News {
}
