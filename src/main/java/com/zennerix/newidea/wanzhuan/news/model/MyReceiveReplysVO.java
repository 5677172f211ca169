/*
 * Subclass of NewsReply declaring no members, so it has NewsReply's fields.
 */
package com.zennerix.newidea.wanzhuan.news.model;

public class MyReceiveReplysVO extends NewsReply {
}
