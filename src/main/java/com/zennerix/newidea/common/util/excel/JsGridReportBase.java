/*
 * Streams a report to the servlet response as an Excel XML spreadsheet. It sets download headers,
 * writes the title row, the header row, one row per data item and a footer row with the exporter
 * and time, then closes the workbook markup. Every cell is written as a String cell through row(),
 * which escapes the text for XML.
 */
package com.zennerix.newidea.common.util.excel;

import java.io.PrintWriter;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Excel 报表导出：标题行、表头行、数据行和导出人，写成 Excel 的 XML 表格（.xls）到响应
 */
public class JsGridReportBase {

    private final HttpServletRequest request;

    private final HttpServletResponse response;

    public JsGridReportBase(HttpServletRequest request, HttpServletResponse response) {
        this.request = request;
        this.response = response;
    }

    /**
     * @param list    数据行，对象或 Map
     * @param title   标题，也是文件名
     * @param headers 表头，与 fields 按下标对应
     * @param fields  取值的属性名
     * @param creator 导出人
     */
    public void exportExcel(List<?> list, String title, String[] headers, String[] fields, String creator) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        response.setCharacterEncoding("UTF-8");
        response.setContentType("application/vnd.ms-excel");
        // URL-encoding keeps a non-ASCII title usable in the header; URLEncoder turns spaces into
        // +.
        response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(title, "UTF-8") + ".xls");
        PrintWriter out = response.getWriter();
        out.print("<?xml version=\"1.0\" encoding=\"UTF-8\"?><?mso-application progid=\"Excel.Sheet\"?>"
                + "<Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\" xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\">"
                + "<Worksheet ss:Name=\"Sheet1\"><Table>");
        row(out, title);
        row(out, headers);
        for (Object item : list) {
            String[] cells = new String[fields.length];
            for (int i = 0; i < fields.length; i++) {
                // Map items are read by key, and other objects by bean property through
                // PropertyUtils, which throws for a missing property and aborts the export.
                Object value = item instanceof Map ? ((Map<?, ?>) item).get(fields[i]) : PropertyUtils.getProperty(item, fields[i]);
                // Null becomes an empty cell, Date values use the yyyy-MM-dd HH:mm:ss format and
                // everything else uses toString().
                cells[i] = value == null ? "" : value instanceof Date ? format.format((Date) value) : value.toString();
            }
            row(out, cells);
        }
        row(out, "导出人：" + creator, "导出时间：" + format.format(new Date()));
        out.print("</Table></Worksheet></Workbook>");
        out.flush();
    }

    private void row(PrintWriter out, String... cells) {
        out.print("<Row>");
        for (String cell : cells) {
            // escapeXml10 keeps &, < and quotes in the data from breaking the markup.
            out.print("<Cell><Data ss:Type=\"String\">" + StringEscapeUtils.escapeXml10(cell == null ? "" : cell) + "</Data></Cell>");
        }
        out.print("</Row>");
    }
}
