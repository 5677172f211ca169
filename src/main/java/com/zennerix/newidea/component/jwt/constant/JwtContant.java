package com.zennerix.newidea.component.jwt.constant;

/**
 * TOKEN_SECRET and WX_AUTH_OPENID are not final, so any code can reassign them at runtime.
 */
public class JwtContant {
    
    /**
     * Holds only static members, so instances are never created.
     */
    private JwtContant(){}

    /** JWT Claim key */
    public static final String CLAIM_KEY_KEY = "sub";

    /** JWT Claim created */
    public static final String CLAIM_KEY_CREATED = "created";

    /** 认证码编号 */
    public static final String AUTH_COMBINE_CODE = "acc";

    /** 认证Token的参数名称 */
    public static final String TOKEN_HEADER = "Authorization";

    /** 用户编号参数 */
    public static final String USER_ID_PARAM_NAME = "userId";

    /** JWT TOKEN 密钥 */
    public static String TOKEN_SECRET = "<jwt-token-secret>";

    /** 微信OpenID */
    public static String WX_AUTH_OPENID = "wxAuthOpenId";

}
