package com.zennerix.newidea.wanzhuan.security.vo;

/**
 * MyBatis Example of user_active; no caller builds criteria yet.
 */
public class UserActiveExample {
}
