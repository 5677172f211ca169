/*
 * Data block attached to a push, serialized to JSON by fastjson through toJsonString. The build
 * factories stamp createTime with the current epoch milliseconds. After that the fields are filled
 * through chained setters, and PushMessage.syncPayloadInfo writes title, content and sound. Extra
 * key/value pairs go into a map that is created on first use.
 */
package com.zennerix.newidea.wanzhuan.base.vo;

import com.alibaba.fastjson.JSONObject;
import com.zennerix.newidea.component.vo.BaseBean;
import com.zennerix.newidea.wanzhuan.base.enums.MessageEnum;
import com.google.common.collect.Maps;

import java.util.Map;

/**
 * 推送的数据
 */
public class PushPayloadInfo extends BaseBean{

	//消息类型
	private int type;
	//创建时间
	private Long createTime;
	//标题
	private String title;
	//内容
	private String content;
	//声音相关
	private String sound;

	//扩展参数
	private Map<String, Object> extend;

	public static PushPayloadInfo build(){
		// Leaves type at 0 and extend null.
		return new PushPayloadInfo().setCreateTime(System.currentTimeMillis());
	}
	public static PushPayloadInfo build(MessageEnum type){
		PushPayloadInfo info = new PushPayloadInfo();
		// Takes the numeric type from the enum's getType; the no-argument build never sets it.
		info.setType(type.getType());
		info.setCreateTime(System.currentTimeMillis());
		return info;
	}

	/**
	 * 补充扩展参数
	 * @param key
	 * @param value
	 */
	public PushPayloadInfo addExtend(String key, Object value){
		// Created on first use, so payloads without extras keep extend null. Adding a key a second
		// time overwrites the earlier value.
		if(extend == null){
			extend = Maps.newHashMap();
		}
		extend.put(key, value);
		return this;
	}
	/**
	 * 转为jsonString
	 * @return
	 */
	public String toJsonString(){
		// Serializes the getter-exposed properties; by default fastjson omits null fields, such as
		// an unused extend.
		return JSONObject.toJSONString(this);
	}

	public Map<String, Object> getExtend() {
		return extend;
	}

	/**
	 * Returns void, unlike the other setters, so it cannot be chained. The map is stored as given
	 * and later addExtend calls write into it.
	 */
	public void setExtend(Map<String, Object> extend) {
		this.extend = extend;
	}

	public int getType() {
		return type;
	}

	public PushPayloadInfo setType(int type) {
		this.type = type;
		return this;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public PushPayloadInfo setCreateTime(Long createTime) {
		this.createTime = createTime;
		return this;
	}
	public String getTitle() {
		return title;
	}
	public PushPayloadInfo setTitle(String title) {
		this.title = title;
		return this;
	}
	public String getContent() {
		return content;
	}
	public PushPayloadInfo setContent(String content) {
		this.content = content;
		return this;
	}
	public String getSound() {
		return sound;
	}
	public PushPayloadInfo setSound(String sound) {
		this.sound = sound;
		return this;
	}
	
	
}
