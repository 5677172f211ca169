/*
 * Declares novice-task record operations keyed by user id, plus an address-book call that also
 * takes a list of UserAddressBook entries.
 */
package com.zennerix.newidea.wanzhuan.activity.service;

import com.zennerix.newidea.wanzhuan.security.model.UserAddressBook;

import java.util.List;

public interface NoviceTaskRecordService {

    void batchAdd(long userId);

    void updateUserNoviceTask(long userId,long taskType);

    Object openingNotice(Long userId);

    Object getAddressBook(long userId,List<UserAddressBook> users);
}
