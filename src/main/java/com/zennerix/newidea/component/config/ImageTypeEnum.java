/*
 * Output image formats for a generated barcode; only PNG exists.
 */
package com.zennerix.newidea.component.config;

/**
 * 条形码图片类型
 */
public enum ImageTypeEnum {
    PNG
}
