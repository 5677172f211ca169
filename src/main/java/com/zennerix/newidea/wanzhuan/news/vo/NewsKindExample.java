/*
 * A class with an empty body; it holds no state.
 */
package com.zennerix.newidea.wanzhuan.news.vo;

public class NewsKindExample {
}
