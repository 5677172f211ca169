/*
 * Generic response envelope for controllers: an int code where 0 means success, an error message
 * that defaults to empty, a typed result and optional paging data. The constructors are protected,
 * so outside code creates instances through the static build overloads. These return a raw Json,
 * so the result type is not checked at compile time. The setters return this, so a response can be
 * adjusted in one chain, for example build().setCode(503).setErrorMsg(...). success() looks only
 * at the code, never at the message or the result.
 */
package com.zennerix.newidea.wanzhuan.base.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 *  通用Controller请求响应
 *
 */
@ApiModel(description = "标准的Json响应格式数据")  //定义了 swagger 中参数模型的实体，在使用的时候需要引用他
public class Json<T> {

    private static final Logger LOGGER = LogManager.getLogger(Json.class);

    @ApiModelProperty(required = true, value = "操作结果编码", example = "0/601/502/503等")
    private int code;

    @ApiModelProperty(value = "请求的返回消息，code为0可能为空，其他code均有值", example = "操作完成/操作成功/余额不足...")
    private String errorMsg = "";

    @ApiModelProperty("请求的返回数据，根据请求不同有具体的返回实体")
    private T result;

    @ApiModelProperty("如果当前请求是带有分页属性，则返回分页相关的参数信息")
    private PageModel page;

    /**
     * Code 0 is what success() counts as success. errorMsg keeps its empty-string initializer.
     */
    protected Json() {
        this.code = 0;
    }

    /**
     * Leaves result and page null. Used by the two-argument error build.
     */
    protected Json(int code, String errorMsg) {
        this.code = code;
        this.errorMsg = errorMsg;
    }

    protected Json(int code, String errorMsg, T result, PageModel page) {
        this.code = code;
        this.errorMsg = errorMsg;
        this.result = result;
        this.page = page;
    }

    protected Json(int code, String errorMsg, T result) {
        this.code = code;
        this.errorMsg = errorMsg;
        this.result = result;
    }

    /**
     * Shallow copy: the new instance shares the same result and page objects as the source.
     */
    protected Json(Json<T> source) {
        this.code = source.code;
        this.errorMsg = source.errorMsg;
        this.result = source.result;
        this.page = source.page;
    }
    /**
     * 生成结果json
     *
     * @return
     */
    public static <T> Json build() {
        // Empty success response: code 0, empty message, no result and no page.
        return new Json();
    }

    /**
     * 生成返回结果json
     *
     * @param result
     * @return
     */
    public static <T> Json build(T result) {
        Json<T> json = new Json<>();
        // setResult returns the same instance, so this yields a code-0 response that holds the
        // given result.
        return json.setResult(result);
    }

    /**
     * 生成错误结果（默认初始化了一些code码）
     *
     * @param code     返回码
     * @param errorMsg 错误消息
     * @return
     */
    public static <T> Json build(int code, String errorMsg) {
        // errorMsg is stored as given, so passing null replaces the empty-string default with
        // null.
        return new Json(code, errorMsg);
    }

    /**
     * 生成结果（默认初始化了一些code码）
     *
     * @param result
     * @return
     */
    public static <T> Json build(int code, String errorMsg, T result) {
        return new Json(code, errorMsg, result);
    }

    /**
     * 带分页信息的返回结果
     *
     * @param code
     * @param errorMsg
     * @param result
     * @param page
     * @return
     */
    public static <T> Json build(int code, String errorMsg, T result, PageModel page) {
        // The only factory that attaches paging data. Pass an MPage here so clients get the page
        // number, size and totals.
        return new Json(code, errorMsg, result, page);
    }

    /**
     * 请求响应成功
     *
     * @return
     */
    public boolean success() {
        // Only an exact 0 counts. Negative codes, such as RespCode.OUT_OF_AMOUNT_LIMIT, are
        // failures too.
        return this.code == 0;
    }

    public int getCode() {
        return code;
    }

    public Json<T> setCode(int code) {
        this.code = code;
        return this;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Json<T> setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public T getResult() {
        return result;
    }

    public Json<T> setResult(T result) {
        this.result = result;
        return this;
    }

    public PageModel getPage() {
        return page;
    }

    public Json<T> setPage(PageModel page) {
        this.page = page;
        return this;
    }

    @Override
    public String toString() {
        // Lists every field by reflection on separate lines, including the nested page and result.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

}
