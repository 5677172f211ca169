/*
 * Contract for marking a user's messages or changing one message's status.
 */
package com.zennerix.newidea.wanzhuan.base.service;

public interface MessageUserService {

    Object updateById(Long userId);

    Object updateOrDelete(Integer id, Byte status, Long userId);
}
