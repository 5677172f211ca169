package com.zennerix.newidea.common.util;

import com.zennerix.newidea.common.vo.PageMeta;
import com.zennerix.newidea.wanzhuan.base.vo.RdPage;
import com.github.pagehelper.Page;

/**
 * 描述：分页结果集，包含对象数据和分页数据
 */
public class PageHelperUtil {

    public static PageMeta getPageData(Page pageList) {

        // The Page is used both as the list and as the source of the paging metadata.
        PageMeta pm = new PageMeta();
        pm.setList(pageList);
        pm.setPage(new RdPage(pageList));
        return pm;
    }
}
