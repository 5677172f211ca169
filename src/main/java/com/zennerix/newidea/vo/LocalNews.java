/*
 * Data holder pairing a news id with its issue time; Lombok generates the accessors.
 */
package com.zennerix.newidea.vo;

import com.zennerix.newidea.component.vo.BaseBean;
import lombok.Data;

import java.util.Date;

@Data
public class LocalNews extends BaseBean {
    private Long id;
    private Date issueTime;
}
