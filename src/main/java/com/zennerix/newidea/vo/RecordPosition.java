/*
 * Lombok data holder for a weight and three timestamps, with no logic.
 */
package com.zennerix.newidea.vo;

import lombok.Data;

import java.util.Date;

@Data
public class RecordPosition {
    private Date issueTime;
    private Integer weight;
    private Date formTime;
    private Date localNewsTime;
}
