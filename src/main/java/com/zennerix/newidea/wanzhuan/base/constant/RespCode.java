/*
 * Shared response-code constants with no behaviour of their own. Json treats code 0 as success,
 * and DataException falls back to DATA_ERR (510) when no code is given. The values are grouped by
 * range: 0 is success, and 5xx are general request errors such as signature, token and parameter
 * problems. 1000–1020 cover user, phone and social-account binding, 1100–1109 cover order and
 * real-name authentication, and 12xx cover the admin back office. Single codes cover bank-card and
 * verification-code failures. The negative values sit outside every positive range. Callers
 * compare these ints directly, so changing a value changes what clients receive for every response
 * that uses it.
 */
package com.zennerix.newidea.wanzhuan.base.constant;

/**
 * 共享模块中常用的一些响应码， 非通用响应码， 各模块内的响应码定义在相应模块的constants包中
 *
 */
public class RespCode {

    /**
     * OPEN_OK and OPEN_ERR use HTTP-style numbers instead of the 0-for-success scheme. A Json
     * built with 200 reports success() as false, because that method accepts only 0.
     */
    public static final int OPEN_OK = 200;
    public static final int OPEN_ERR = 400;
    /**
     * Holds the same number as OPEN_ERR, so the two cannot be told apart wherever only the int is
     * compared.
     */
    public static final int FAIL_CODE_VALUE = 400;
    /** 通用响应码 - 0：表示接口无异常，1xxx: 表示其他业务错误**/
    /** 成功 **/
    public static final int SUCCESS = 0;
    /**
     * Negative, like OUT_OF_AMOUNT_LIMIT, so it falls outside all the positive ranges. Any check
     * against 0 treats it as a failure.
     */
    public static final int OP_ERR = -200;
    /** 操作失败 */
    public static final int FAILED = 9999;
    /** 未知异常 **/
    public static final int UNKNOW_ERR = 500;
    /** 签名错误 **/
    public static final int SIGN_ERR = 501;
    /** token 错误 **/
    public static final int TOKEN_ERR = 502;
    /** 参数错误 **/
    public static final int PARAM_ERR = 503;
    /** 基本参数不完整 **/
    public static final int MISS_BASIC_PARAM_ERR = 504;
    /** 身份证号重复 **/
    public static final int ID_DUPLICATE_ERR = 505;
    /** 基础信息不完整 **/
    public static final int BASE_INFO_FIRST = 506;
    /** 订单号不存在 **/
    public static final int ORDER_NOT_FOUND = 507;
    /** 身份证认证次数过多 **/
    public static final int ID_AUTH_TOO_MANY = 508;
    /** 图片验证码错误 **/
    public static final int IMAGE_VCODE_ERR = 509;
    /** 数据错误 **/
    public static final int DATA_ERR = 510;
    /** 登录失效 **/
    public static final int LOGIN_INVALID = 511;
    /** 需要绑定手机 **/
    public static final int BIND_PHONE = 512;
    /** 需要绑定微信 **/
    public static final int BIND_WEIXIN = 513;
    /** 支付 token 超时 **/
    public static final int PAY_TOKEN_TIME_OUT = 514;


    /** 令牌过期 **/
    public static final int TOKEN_TIMEOUT = 1000;
    /** 验证码过期 **/
    public static final int VCODE_ERR = 1001;
    /** 手机号错误 **/
    public static final int PHONE_ERR = 1002;
    /** 手机号已被其他用户绑定 **/
    public static final int PHONE_BINDED_ERR = 1003;
    /** 已存在绑定手机 **/
    public static final int PHONE_BIND_ERR = 1004;
    /** 验证码超过当日发送上限 **/
    public static final int PHONE_SEND_LIMIT = 1005;
    /** 消息不存在或已删除 **/
    public static final int MESSAGE_DELETED = 1006;
    /** 用户未绑定 **/
    public static final int USER_NOT_BIND = 1007;
    /** 用户未找到 **/
    public static final int USER_NOT_FIND = 1008;
    /** 用户认证失败 **/
    public static final int USER_AUTH_ERR = 1009;
    /** 配置项缺失 **/
    public static final int NOT_FIND_CONFIG = 1010;
    /** 请求超时 **/
    public static final int REQUEST_TIMEOUT = 1011;
    /**订单生成失败**/
    public static final int ORDER_CREATE_FAILED = 1012;
    /**用户未认证*/
    public static final int USER_NOT_AUTH = 1013;
    /**微信授权失败*/
    public static final int WX_BIND_ERROR = 1014;
    /** 缺少微信授权或手机号码 **/
    public static final int MISS_WX_OR_PHONE = 1015;
    /** 身份证号已存在 **/
    public static final int ID_EXIST_ERROR = 1016;
    /** 用户已锁定 **/	
    public static final int USER_LOCK = 1017;
    /** 微信号被绑定 **/
    public static final int WX_BINDED_ERR = 1018;
    /** 微博号被绑定 **/
    public static final int WB_BINDED_ERR = 1019;
    /** QQ号被绑定 **/
    public static final int QQ_BINDED_ERR = 1020;
    /** 绑定错误 **/
    public static final int BINDED_ERR = 1020;

    /** 您尚有未完成订单需要继续完成 **/
    public static final int UNFINISHED_ORDER = 1100;
    /**修改失败**/
    public static final int UPDATE_ERROR = 1101;
    /**业务数据为空**/
    public static final int BIZ_DATA_IS_NULL = 1102;
    /**订单不存在**/
    public static final int ORDER_IS_NULL = 1103;
    /**认证响应错误**/
    public static final int RESPONSE_CODE_ERROR = 1104;
    /**基本信息未完善**/
    public static final int BASE_INFO_IS_NULL = 1105;
    /**认证达到上限**/
    public static final int AUTH_MAX_OUT = 1106;
    /**没有申请数据**/
    public static final int DATA_IS_NULL = 1107;
    /**您需要去实名认证**/
    public static final int BEFORE_REAL_AUTH = 1108;
    /**订单状态更新错误**/
    public static final int HULU_CORD_ERROR = 1109;
    /**应用后台用户 12xx*/
    /**用户不存在**/
    public static final int ADMIN_USER_NOT_FIND = 1200;
    /**用户名密码错误**/
    public static final int ADMIN_USER_PASSWORD_ERROR = 1201;
    /**用户已被删除或锁定**/
    public static final int ADMIN_USER_DELETE_OR_LOCK = 1202;
    /**其他错误**/
    public static final int ADMIN_OTHER_ERROR = 1203;
    /**先修改密码**/
    public static final int ADMIN_USER_FIRST_LOGIN = 1204;
    /**老密码错误**/
    public static final int ADMIN_USER_OLDPWD_ERROR = 1205;
    /**账号登录超时，请重新登录**/
    public static final int ADMIN_SESSION_TIMEOUT = 1206;
    /**角色错误**/
    public static final int ADMIN_ROLE_ERROR = 1207;
    /**角色不存在**/
    public static final int ADMIN_ROLE_NOT_EXIST = 1208;
    /**用户名重复**/
    public static final int ADMIN_USERNAME_DUL = 1209;
    /**角色编码重复**/
    public static final int ADMIN_ROLECODE_DUL = 1210;

    /**用户银行卡认证失败**/
    public static final int USER_BANK_AURH_FAIL = 1300;

    /**验证码校验失败**/
    public static final int VERIFY_CODE_FAIL = 1500;

    /**每日数据超过配额*/
    public static final int OUT_OF_AMOUNT_LIMIT = -200020;
}
