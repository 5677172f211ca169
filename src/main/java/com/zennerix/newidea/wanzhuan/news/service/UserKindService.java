/*
 * Declares copying kinds between users; the target id comes before the source id.
 */
package com.zennerix.newidea.wanzhuan.news.service;

import com.zennerix.newidea.component.vo.Message;

public interface UserKindService {

	Message copyKinds(Long userId, Long fromUserId);
}
