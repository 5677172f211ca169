package com.zennerix.newidea.common.util;

import com.zennerix.newidea.wanzhuan.base.vo.Json;
import com.zennerix.newidea.wanzhuan.base.vo.MPage;
import com.zennerix.newidea.wanzhuan.base.vo.RdPage;

/**
 * 描述：返回结果工具类
 */
public class ResultUtil {

    /**
     * 描述：成功(默认状态码为：0),消息为空
     *
     * @param <T>
     * @return T
     */
    public static <T> Json genSuccessResult() {
        // Success uses code 0 with an empty message. genSuccessMsg sends the same code with a
        // message text instead.
        return Json.build(0, "");
    }

    /**
     * 描述：成功(默认状态码为：0),消息为操作成功
     *
     * @param <T>
     * @return T
     */
    public static <T> Json genSuccessMsg() {
        return Json.build(0, "操作成功");
    }

    /**
     * 描述：成功(默认状态码为：0)，无数据信息
     *
     * @param msg 消息
     * @param <T>
     * @return T
     */
    public static <T> Json genSuccessMsg(String msg) {
        return Json.build(0, msg);
    }

    /**
     * 接口开放层成功结果(状态码为：200)
     *
     * @param <T>
     * @return
     */
    public static <T> Json genOpenSuccessResult(){
        // The open interface layer uses code 200 and "success" rather than the internal success
        // code 0.
        return Json.build(200, "success");
    }

    /**
     * 描述：成功(默认状态码为:0)，有对象数据
     *
     * @param data 对象数据
     * @param <T>
     * @return T
     */
    public static <T> Json genSuccessResult(T data) {
        return Json.build(0, "", data);
    }

    /**
     * 描述：成功(默认状态码为:0)，有对象数据
     *
     * @param data 对象数据，page分页信息
     * @param page 分页信息
     * @param <T>
     * @return T
     */
    public static <T> Json genSuccessResultWithPage(T data, MPage page) {
        // Same as the RdPage overload except for the page type. Both return code 0 and an empty
        // message.
        return Json.build(0, "", data, page);
    }

    /**
     * 描述：成功(默认状态码为:0)，有对象数据
     *
     * @param data 对象数据，page分页信息
     * @param page 分页信息
     * @param <T>
     * @return T
     */
    public static <T> Json genSuccessResultWithPage(T data, RdPage page) {
        return Json.build(0, "", data, page);
    }

    /**
     * 描述：失败(默认状态码为-200)，有错误提示消息
     *
     * @param msg 错误提示消息
     * @param <T>
     * @return T
     */
    public static <T> Json genFailedResult(String msg) {
        // The default failure code is -200. Use the overloads taking a code when callers need to
        // tell failures apart.
        return Json.build(-200, msg);
    }

    /**
     * 描述：失败(自定义状态码)，有错误提示消息
     *
     * @param code 状态码
     * @param msg  错误提示消息
     * @param <T>
     * @return T
     */
    public static <T> Json genFailedResult(int code, String msg) {
        return Json.build(code, msg);
    }

    /**
     * 描述：失败(自定义状态码)，有错误提示消息，有对象数据
     *
     * @param code 状态码
     * @param msg  错误提示消息
     * @param data 对象数据
     * @param <T>
     * @return T
     */
    public static <T> Json genFailedResult(int code, String msg, T data) {
        return Json.build(code, msg, data);
    }

}
