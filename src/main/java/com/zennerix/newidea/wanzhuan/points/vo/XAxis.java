/*
 * One chart x axis: its axis type and category labels.
 */
package com.zennerix.newidea.wanzhuan.points.vo;

import lombok.AllArgsConstructor;
import lombok.Data;

import java.util.List;

@Data
@AllArgsConstructor
public class XAxis {
    private String type;
    private List<String> data;
}
