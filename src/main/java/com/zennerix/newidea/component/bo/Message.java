/*
 * Packs the outcome of an operation into one serializable result: a success flag, a business code,
 * an ordered list of message texts and a map of extra parameters. Instances come only from the
 * static build overloads, and most setters return this so calls can be chained. The success flag
 * can only go from true to false, both through setSuccess and through append, which folds another
 * result's failure and messages into this one. The no-argument and flag constructors start with
 * one default text chosen by the flag.
 */
package com.zennerix.newidea.component.bo;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 将正常场景和异常场景的结果数据进行封装，以同样的数据格式返回给客户，异常时候，时刻关注后续流转
 */
public class Message implements Serializable{
    private static final long serialVersionUID = -4550277881300593979L;

    /**
     * 交易是返回失败还是成功
     */
    private boolean success = true;

    /**
     * 业务状态
     */
    private String bizCode;
    /**
     *  成功与异常场景都可以向外透出信息
     */
    private List<String> messages =Lists.newArrayList();
    /**
     *业务中临时需要的参数数据
     */
    private Map<String,Object> paramMap = Maps.newHashMap();

    private Message(){
        setDefaultMessage();
    }

    private Message(boolean success){
        this.success = success;
        setDefaultMessage();
    }

    /**
     * A blank content (null, empty or whitespace) falls back to the default text for the given
     * flag.
     */
    private Message(boolean success,String content){
        this.success = success;
        if(StringUtils.isNotBlank(content)){
            messages.add(content);
        }else{
            setDefaultMessage();
        }
    }
    /**
     * Starts as a success with no messages; a successful source adds only its parameters, so
     * getLastMessage then returns an empty string.
     */
    private Message(Message message){
        append(message);
    }
    public static Message build(){
        return new Message();
    }
    public static Message build(boolean success){
        return new Message(success);
    }
    /**
     * A positive count means success, e.g. 0 affected rows gives a failure carrying failMsg.
     */
    public static Message build(int result,String successMsg,String failMsg){
        return build(result>0,successMsg,failMsg);
    }
    public static Message build(boolean success,String successMsg,String failMsg){
        // The default text is added first, so the chosen message follows it and is what
        // getLastMessage returns.
        Message message= new Message(success);
        if(success){
            message.setMessage(successMsg);
        }else{
            message.setMessage(failMsg);
        }
        return message;
    }
    public static Message build(int result){
        return new Message(result>0);
    }
    public static Message build(boolean success,String msg){
        return new Message(success,msg);
    }
    public static Message build(Message message){
        return new Message(message);
    }
    private void setDefaultMessage() {
        if(success){
            messages.add("请求处理完成");
        }else{
            messages.add("操作失败");
        }
    }

    /**
     * 合并另一个消息：失败时带上其状态与消息，参数总是合并，支持链式调用
     */
    public Message append(Message message){
        if(null != message){
            // Messages from a successful result are not copied, only those from a failed one.
            if(!message.isSuccess()){
                this.success = message.isSuccess();
                this.messages.addAll(message.messages);
            }
            // On a duplicate key the incoming value replaces the existing one.
            this.paramMap.putAll(message.getParamMap());
        }
        return this;
    }
    public boolean isSuccess() {
        return success;
    }

    public Message setSuccess(boolean success) {
        //只能设置为失败
        if(this.success){
            this.success = success;
        }
        return this;
    }

    public List<String> getMessages() {
        return messages;
    }

    public String getLastMessage() {
        String message ="";
        if(messages.size()>0){
            message=  messages.get(messages.size()-1);
        }
        return message;
    }

    /**
     * Appends rather than replaces, and a null argument is appended as well.
     */
    public Message setMessage(String message) {
        messages.add(message);
        return this;
    }

    public Message addParam(String key,Object value) {
        paramMap.put(key,value);
        return this;
    }
    @SuppressWarnings("unchecked")
    public <T> T getParam(String key) {
        Object obj = paramMap.get(key);
        if(obj ==null){
            return null;
        }else{
            // The cast is unchecked, so a type mismatch surfaces as ClassCastException where the
            // caller assigns the result.
            return (T) obj;
        }
    }

    /**
     * Returns the live map, so callers' changes alter this result.
     */
    public Map<String, Object> getParamMap() {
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
        // Each message is followed by a space, and a null bizCode prints as null.
        for(String content:messages){
            result.append(content).append(" ");
        }
        result.append("]");
        return result.toString();
    }
}
