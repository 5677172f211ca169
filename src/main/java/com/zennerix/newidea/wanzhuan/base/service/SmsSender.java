/*
 * Single-method contract for sending one text to a mobile number.
 */
package com.zennerix.newidea.wanzhuan.base.service;

public interface SmsSender {
    public String[] send(String mobile,String content);
}
