package com.zennerix.newidea.component.vo;

/**
 * 可提供int数组的对象
 *
 */
public interface IntArrayValuable {

    /**
     * array
     *
     * @return int数组
     */
    int[] array();
}
