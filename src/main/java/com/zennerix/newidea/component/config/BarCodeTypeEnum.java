/*
 * Barcode symbologies that can be chosen when generating a barcode.
 */
package com.zennerix.newidea.component.config;

/**
 * 条形码类型
 */
public enum BarCodeTypeEnum {
    BARCODE128,
    EAN,
    UPCA
}
