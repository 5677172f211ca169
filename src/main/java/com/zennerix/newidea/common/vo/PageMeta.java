/*
 * Bundles a PageHelper Page of results with an RdPage of paging details so both return as one
 * object; each is set on its own.
 */
package com.zennerix.newidea.common.vo;

import com.zennerix.newidea.wanzhuan.base.vo.RdPage;
import com.github.pagehelper.Page;

/**
 * 通用的分页信息，基于pagehelper
 */
public class PageMeta {

    /**
     * Raw Page type, so the element type is unchecked.
     */
    private Page list;
    private RdPage page;

    public Page getList() {
        return list;
    }

    public void setList(Page list) {
        this.list = list;
    }

    public RdPage getPage() {
        return page;
    }

    public void setPage(RdPage page) {
        this.page = page;
    }

}
