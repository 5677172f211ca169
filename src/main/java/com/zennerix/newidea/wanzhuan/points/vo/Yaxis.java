/*
 * One chart y axis: name, type, value range from min to max, tick interval and labels.
 */
package com.zennerix.newidea.wanzhuan.points.vo;

import lombok.AllArgsConstructor;
import lombok.Data;

import java.util.List;

@Data
@AllArgsConstructor
public class Yaxis {
    private String name;
    private String type;
    private double min;
    private double max;
    private int interval;
    private List<String> axisLabel;
}
