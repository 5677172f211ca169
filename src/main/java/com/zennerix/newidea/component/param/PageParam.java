/*
 * Request body for paging, described in the Swagger model docs.
 */
package com.zennerix.newidea.component.param;

import io.swagger.annotations.ApiModel;
import lombok.Data;

@ApiModel(description = "分页参数")
@Data
public class PageParam {
}
