/*
 * A chart series whose points are whole per-day reward records rather than strings.
 */
package com.zennerix.newidea.wanzhuan.points.vo;

import lombok.AllArgsConstructor;
import lombok.Data;

import java.util.List;

@Data
@AllArgsConstructor
public class TotalSeries {
    private String name;
    private String type;
    private List<UserRewardStatDTO> data;
}
