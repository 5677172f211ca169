/*
 * Defines two byte share codes and a click-count query filtered by a Byte type and a group string.
 */
package com.zennerix.newidea.wanzhuan.news.service;

import com.zennerix.newidea.wanzhuan.news.model.NewsShareVO;

import java.util.List;

public interface NewsShareService {
    /**
     * 分享成功
     */
    public static final byte SHARE_SUCCESS = 1;
    /**
     * 分享阅读
     */
    public static final byte SHARE_READ = 2;

    /**
     * 查询点击量
     */
    List<NewsShareVO> getCount(Byte type, String group);
}
