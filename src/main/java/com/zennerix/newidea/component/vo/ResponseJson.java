/*
 * Builds the uniform response body: ok wraps data with code 200 and message "success", while
 * badReqeuset returns a Builder holding code 400 and the caller's message, whose build yields a
 * response with null data.
 */
package com.zennerix.newidea.component.vo;

import lombok.Data;

/**
 * 统一的接口返回结构
 */
@Data
public class ResponseJson<T> {

    private int code;

    private String message;

    private T data;

    /**
     * Private, so responses come only from ok or from Builder.build.
     */
    private ResponseJson(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    /**
     * 成功，code为200
     */
    public static <T> ResponseJson<T> ok(T data) {
        return new ResponseJson<>(200, "success", data);
    }

    /**
     * 请求有误，code为400
     */
    public static Builder badReqeuset(String message) {
        return new Builder(400, message);
    }

    public static class Builder {

        private final int code;

        private final String message;

        private Builder(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public <T> ResponseJson<T> build() {
            return new ResponseJson<>(code, message, null);
        }
    }
}
