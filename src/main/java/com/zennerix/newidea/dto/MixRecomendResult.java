/*
 * Carries one item of the mixed home-page recommendation: a news or post id, its origin code, and
 * a weight and user id that stay on the server side. Identity rests on id plus origin, so the same
 * id under two origins stays distinct.
 */
package com.zennerix.newidea.dto;

import com.zennerix.newidea.component.vo.BaseBean;
import com.fasterxml.jackson.annotation.JsonIgnore;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "首页推荐逻辑返回封装参数")
public class MixRecomendResult extends BaseBean {

    @ApiModelProperty(value = "新闻id或帖子id")
    private Long id;
    @ApiModelProperty(value = "来源 1：社区帖子 2：本地新闻 3：全国新闻")
    private String origin;
    /**
     * Weight and userId are left out of JSON output, so clients see only id and origin.
     */
    @JsonIgnore
    private Integer weight;
    @JsonIgnore
    private Long userId;

    public MixRecomendResult(Long id, String origin, Integer weight, Long userId) {
        this.id = id;
        this.origin = origin;
        this.weight = weight;
        this.userId = userId;
    }

    public MixRecomendResult() {
    }

    public MixRecomendResult(Long id, String origin) {
        this.id = id;
        this.origin = origin;
    }

    /**
     * Weight and userId are not compared, so two results for the same item with different weights
     * or users are equal, and a Set keeps only the first one added.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MixRecomendResult that = (MixRecomendResult) o;
        return Objects.equals(id, that.id) &&
                Objects.equals(origin, that.origin);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal results land in the same hash
        // bucket.
        return Objects.hash(id, origin);
    }

    public Long getId() {
        return id;
    }

    public String getOrigin() {
        return origin;
    }

    public Integer getWeight() {
        return weight;
    }

    public Long getUserId() {
        return userId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "MixRecomendResult(id=" + this.getId() + ", origin=" + this.getOrigin() + ", weight=" + this.getWeight() + ", userId=" + this.getUserId() + ")";
    }
}
