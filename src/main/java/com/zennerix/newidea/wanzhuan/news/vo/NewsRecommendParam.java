/*
 * Carries the parameters of a recommended-news request, on top of the fields inherited from
 * BaseBean.
 */
package com.zennerix.newidea.wanzhuan.news.vo;

import com.zennerix.newidea.component.vo.BaseBean;

public class NewsRecommendParam extends BaseBean {
    /**
     * All fields are wrapper types, so any parameter the caller omits stays null; unbox only after
     * a null check.
     */
    private Long kindId;
    private Integer isHot;//是否加载左右节点 0:否 1:是
    private Byte type; // 0: 订阅新闻， 1：个人新闻
    private Integer pagesize;
    private Long userId;
    /**
     * Nothing here limits refreshType, isHot or type to their listed values; any value is
     * accepted.
     */
    private Byte refreshType;//刷新的类型  0:普通刷新 1:顶部刷新 2:底部加载

    public Long getKindId() {
        return kindId;
    }

    public void setKindId(Long kindId) {
        this.kindId = kindId;
    }

    public Integer getIsHot() {
        return isHot;
    }

    public void setIsHot(Integer isHot) {
        this.isHot = isHot;
    }

    public Byte getType() {
        return type;
    }

    public void setType(Byte type) {
        this.type = type;
    }

    public Integer getPagesize() {
        return pagesize;
    }

    public void setPagesize(Integer pagesize) {
        this.pagesize = pagesize;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Byte getRefreshType() {
        return refreshType;
    }

    public void setRefreshType(Byte refreshType) {
        this.refreshType = refreshType;
    }
}
