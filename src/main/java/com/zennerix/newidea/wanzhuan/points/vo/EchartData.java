/*
 * Carries chart options in the shape ECharts reads: legend, tooltip and grid settings, x and y
 * axes, string-valued series and a parallel list of per-day totals, each exposed by a plain getter
 * and setter.
 */
package com.zennerix.newidea.wanzhuan.points.vo;

import java.util.List;
import java.util.Map;

/**
 * ECharts 图表配置数据
 */
public class EchartData {
    private List<String> legend;
    private Map<String, String> tooltip;
    private Map<String, String> grid;
    private List<XAxis> xAxis;
    private List<Yaxis> yAxis;
    private List<Series> series;
    private List<TotalSeries> totalseries;

    public List<String> getLegend() {
        return legend;
    }

    public void setLegend(List<String> legend) {
        this.legend = legend;
    }

    public Map<String, String> getTooltip() {
        return tooltip;
    }

    public void setTooltip(Map<String, String> tooltip) {
        this.tooltip = tooltip;
    }

    public Map<String, String> getGrid() {
        return grid;
    }

    public void setGrid(Map<String, String> grid) {
        this.grid = grid;
    }

    /**
     * The spelling getxAxis/setxAxis, lower-case letter after get, is what JavaBean introspection
     * maps to a property named xAxis, so the serialized key stays xAxis; the same holds for yAxis.
     */
    public List<XAxis> getxAxis() {
        return xAxis;
    }

    public void setxAxis(List<XAxis> xAxis) {
        this.xAxis = xAxis;
    }

    public List<Yaxis> getyAxis() {
        return yAxis;
    }

    public void setyAxis(List<Yaxis> yAxis) {
        this.yAxis = yAxis;
    }

    public List<Series> getSeries() {
        return series;
    }

    public void setSeries(List<Series> series) {
        this.series = series;
    }

    /**
     * Unlike series, these points are whole per-day records carrying both gold and change rewards.
     */
    public List<TotalSeries> getTotalseries() {
        return totalseries;
    }

    public void setTotalseries(List<TotalSeries> totalseries) {
        this.totalseries = totalseries;
    }
}
