/*
 * Result of one file upload: where it was stored, its name, format and size, or an error message.
 */
package com.zennerix.newidea.common.vo;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * 文件上传结果，errorMsg 非空表示上传被拒绝
 */
@Data
public class UploadFileRes {

    private String resPath;

    private String fileName;

    private String fileFormat;

    private BigDecimal fileSize;

    private String errorMsg;

    private Date createTime;
}
