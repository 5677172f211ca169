/*
 * Wraps a list together with paging fields.
 */
package com.zennerix.newidea.component.vo;

import com.github.pagehelper.Page;

import java.util.List;

import lombok.Data;

/**
 * 分页结果包装，传入PageHelper的Page时带上分页信息
 */
@Data
public class PageWarper<T> {

    private List<T> list;

    private long total;

    private int pageNum;

    private int pageSize;

    public PageWarper(List<T> list) {
        this.list = list;
        // A PageHelper Page supplies its own total, page number and page size. A plain list counts
        // as one page holding every element. Null leaves all the numbers at 0.
        if (list instanceof Page) {
            Page<T> page = (Page<T>) list;
            this.total = page.getTotal();
            this.pageNum = page.getPageNum();
            this.pageSize = page.getPageSize();
        } else if (list != null) {
            this.total = list.size();
            this.pageNum = 1;
            this.pageSize = list.size();
        }
    }
}
