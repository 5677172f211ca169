/*
 * Adds a list of sorting fields to the paging parameters; Lombok's equality and toString also
 * cover the inherited paging fields.
 */
package com.zennerix.newidea.component.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.List;

@ApiModel(description = "可排序的分页参数")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class SortablePageParam extends PageParam {

    @ApiModelProperty(value = "排序字段")
    private List<SortingField> sortingFields;
}
