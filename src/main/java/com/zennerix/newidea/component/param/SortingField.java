/*
 * One field to sort by, shown in the Swagger model docs.
 */
package com.zennerix.newidea.component.param;

import io.swagger.annotations.ApiModel;
import lombok.Data;

@ApiModel(description = "排序字段")
@Data
public class SortingField {
}
