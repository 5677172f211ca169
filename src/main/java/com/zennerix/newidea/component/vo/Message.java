/*
 * Accumulates an operation's outcome: a success flag, a business status code, an ordered message
 * list and a map of extra parameters. Instances come only from the static build factories and are
 * then chained through append, setSuccess, setMessage and addParam. The flag acts like a logical
 * AND: once false, neither setSuccess nor append can make it true again.
 */
package com.zennerix.newidea.component.vo;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * <p>
 * Description: 操作结果说明类
 * </p>
 *
 */
@Deprecated
public class Message implements Serializable {

	private static final long serialVersionUID = -4550277881300593979L;

	// 操作是否成功
	private boolean success = true;

	// 返回的业务状态码（联系前端，在前后端定义一个内容的含义）
	private String  bizCode;
	
	// 返回的消息列表
	private List<String> messages = Lists.newArrayList();
	
	// 返回的额外参数
	private Map<String,Object> paramMap = Maps.newHashMap();
	
	/**
	 * 默认成功
	 */
	private Message() {
		setDefaultMessage();
	}

	/**
	 * 自定义
	 * @param success
	 */
	private Message(boolean success) {
		this.success = success;
		setDefaultMessage();
	}
	
	/**
	 * 自定义
	 * @param success
	 * @param content
	 */
	private Message(boolean success, String content) {
		this.success = success;
		// A blank content falls back to the default text, so the list is never empty after this
		// constructor.
		if (StringUtils.isNotBlank(content)) {
			messages.add(content);
		} else {
			setDefaultMessage();
		}
	}
	
	/**
	 * 基于已有结果构建
	 * @param message
	 */
	private Message(Message message) {
		// Starts from the field defaults (success, no messages) without adding default text, so
		// copying a successful message yields an empty list while a failed one brings its messages
		// over.
		append(message);
	}
	
	/**
	 * 默认成功的消息内容
	 * @return
	 */
	public static Message build() {
		return new Message();
	}
	
	/**
	 * 自定义成功
	 * @param success
	 * @return
	 */
	public static Message build(boolean success) {
		return new Message(success);
	}
	
	/**
	 * 根据结果数值构建，大于0为成功
	 * @param result
	 * @return
	 */
	public static Message build(int result, String successMsg, String failMsg) {
		// Any positive result counts as success; zero and negatives are failures.
		return build(result > 0, successMsg, failMsg);
	}
	
	/**
	 * 自定义
	 * @param success
	 * @param successMsg
	 * @param failMsg
	 * @return
	 */
	public static Message build(boolean success, String successMsg, String failMsg) {
		// This constructor already adds a default message, so the chosen text becomes a second
		// entry: build(true, "ok", "bad") gives messages [请求处理完成, ok], and getLastMessage returns
		// ok.
		Message message = new Message(success);
		if(success) {
		 message.setMessage(successMsg);
		} else {
		 message.setMessage(failMsg);
		}
		return message;
	}
	
	/**
	 * 自定义
	 * @param result
	 * @return
	 */
	public static Message build(int result) {
		return new Message(result > 0);
	}
	
	/**
	 * 自定义
	 * @param success
	 * @param msg
	 * @return
	 */
	public static Message build(boolean success, String msg) {
		return new Message(success, msg);
	}
	
	/**
	 * 基于已有结果构建
	 * @param message
	 * @return
	 */
	public static Message build(Message message) {
		return new Message(message);
	}
	
	/**
	 * 默认消息
	 */
	private void setDefaultMessage() {
		if(success) {
			messages.add("请求处理完成");
		} else {
			messages.add("操作失败");
		}
	}
	
	/**
	 * 添加另外一个结果，与之一起运行，相当于&&
	 * @param message
	 */
	public Message append(Message message) {
		if(null != message) {
			// SUCCESS已经是false了,就不允许再设置回去。
			if(!message.isSuccess()) {
				success = message.isSuccess();
				messages.addAll(message.messages);
			}
			paramMap.putAll(message.getParamMap());
		}
		return this;
	}
	
	/**
	 * 操作结果是否成功
	 * @return
	 */
	public boolean isSuccess() {
		return success;
	}
	
	/**
	 * 手动设置状态
	 * @param success
	 */
	public Message setSuccess(boolean success) {
		// Ignored once the flag is false, so a failure cannot be undone here.
		if(this.success) {
			this.success = success;
		}
		return this;
	}

	/**
	 * 获取消息内容列表
	 * @return
	 */
	public List<String> getMessages() {
		// Returns the live list, so changes made by the caller alter this result.
		return messages;
	}
	
	/**
	 * 取出最后一条消息
	 * @return
	 */
	public String getLastMessage() {
		// An empty list yields an empty string rather than null.
		if(messages.size() > 0) {
			return messages.get(messages.size()-1);
		} else {
			return "";
		}
	}
	
	/**
	 * 添加自定义的异常消息
	 * @param message
	 * @return
	 */
	public Message setMessage(String message) {
		messages.add(message);
		return this;
	}
	

	/**
	 * 添加参数
	 * @return
	 */
	public Message addParam(String key, Object value) {
		paramMap.put(key, value);
		return this;
	}
	
	/**
	 * 获取参数
	 * @param <T>
	 * @return
	 */
	public <T> T getParam(String key) {
		Object obj = paramMap.get(key);
		if(obj == null) {
			return null;
		} else {
			// Unchecked cast; a wrong type surfaces as ClassCastException where the caller assigns
			// the result.
			return (T)obj;
		}
    }
	
	/**
	 * 获取参数Map
	 * @return
	 */
	public Map<String,Object> getParamMap() {
		return paramMap;
    }
	
	public String getBizCode() {
		return bizCode;
	}

	public Message setBizCode(String bizCode) {
		this.bizCode = bizCode;
		return this;
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		
		result.append("操作结果：[").append(success).append("],");
		
		result.append("业务状态：[").append(bizCode).append("],");
		
		result.append("返回消息：[");
		for (String content : messages) {
			result.append(content).append(" ");
		}
		result.append("]");
		
		return result.toString();
	}

}
