/*
 * Contract for the admin feedback screen: a paged, filtered opinion listing and a partial update
 * of one feedback record.
 */
package com.zennerix.newidea.wanzhuan.base.service;

import com.zennerix.newidea.wanzhuan.base.vo.AdminOpinionInfoBto;
import com.zennerix.newidea.wanzhuan.base.vo.Feedback;
import com.github.pagehelper.Page;

public interface OpinionService {
    Page<AdminOpinionInfoBto> queryOpinionList(AdminOpinionInfoBto opinion, int currentPage, int pageSize);

    int updateByPrimaryKeySelective(Feedback feedback);
}
