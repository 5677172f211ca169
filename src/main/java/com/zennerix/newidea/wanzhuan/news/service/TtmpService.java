/*
 * Declares two operations returning Message: a per-user default setup and a favor-count increase
 * by wechat id.
 */
package com.zennerix.newidea.wanzhuan.news.service;

import com.zennerix.newidea.component.vo.Message;

public interface TtmpService {

    Message createDefaultMp(Long userId);

    Message addFavorNum(String wechatId, int num);
}
