/*
 * Controller base whose logger and download header helper are inherited by subclasses.
 */
package com.zennerix.newidea.component.controller;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base of the controllers: their logger and the headers of a file download.
 */
public abstract class BaseController {

    /**
     * getClass() gives the runtime subclass, so log lines carry the concrete controller's name.
     */
    protected Logger logger = LoggerFactory.getLogger(getClass());

    /** 设置下载响应头，文件名按UTF-8编码 */
    protected void processDownload(String fileName, HttpServletResponse response) throws UnsupportedEncodingException {
        response.setContentType("application/octet-stream");
        // URLEncoder writes spaces as +, which is swapped for %20; for example, "a b.xls" becomes
        // a%20b.xls.
        response.setHeader("Content-Disposition",
                "attachment;filename=" + URLEncoder.encode(fileName, "UTF-8").replace("+", "%20"));
    }
}
