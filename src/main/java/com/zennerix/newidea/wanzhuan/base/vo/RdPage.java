/*
 * Holds page number, page size and item total, copied from a PageHelper Page or set by hand, and
 * derives the page count.
 */
package com.zennerix.newidea.wanzhuan.base.vo;

import com.github.pagehelper.Page;

import lombok.Getter;
import lombok.Setter;

/**
 * 分页信息，由 pagehelper 的 Page 或手工设置的页码、条数、总数构成
 */
@Getter
@Setter
public class RdPage extends PageModel {

    private Integer curPage;

    private Integer pageSize;

    private Integer itemTotal;

    public RdPage() {
    }

    public RdPage(Page<?> page) {
        this.curPage = page.getPageNum();
        this.pageSize = page.getPageSize();
        this.itemTotal = (int) page.getTotal();
    }

    /**
     * 总页数
     */
    public Integer getTotal() {
        if (itemTotal == null || pageSize == null || pageSize == 0) {
            return null;
        }
        // Ceiling division: 21 items at 10 per page give (21 + 9) / 10 = 3 pages.
        return (itemTotal + pageSize - 1) / pageSize;
    }
}
