/*
 * Another NewsReply subclass with no members of its own.
 */
package com.zennerix.newidea.wanzhuan.news.model;

public class MyReplysVO extends NewsReply {
}
