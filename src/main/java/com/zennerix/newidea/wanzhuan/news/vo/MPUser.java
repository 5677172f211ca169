/*
 * Adds an Integer sortNo, null until set, to the key fields inherited from MPUserKey.
 */
package com.zennerix.newidea.wanzhuan.news.vo;

public class MPUser extends MPUserKey {
    private Integer sortNo;

    public Integer getSortNo() {
        return sortNo;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }
}
