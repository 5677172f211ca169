/*
 * Checks each request in Spring MVC before its handler runs. It logs the request, joins the
 * parameters other than apiSign into a sign string, and passes everything when request signing is
 * switched off. Otherwise it rejects a request that lacks any BasicParam field or whose apiSign
 * differs from the hash of that string plus the configured key. For methods marked TouTiaoAuth it
 * then checks userId and token against the user cached by UserService. Each rejection writes a
 * JSON error body with its own code and returns false, so the handler never runs.
 */
package com.zennerix.newidea.common.interceptor;

import com.alibaba.fastjson.JSON;
import com.zennerix.newidea.common.annotation.TouTiaoAuth;
import com.zennerix.newidea.common.properties.BizConfigProperties;
import com.zennerix.newidea.common.util.HttpParamUtil;
import com.zennerix.newidea.common.vo.BasicParam;
import com.zennerix.newidea.component.tools.MD5Util;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.component.tools.WebUtils;
import com.zennerix.newidea.wanzhuan.base.vo.Json;
import com.zennerix.newidea.wanzhuan.security.model.UserInfoDTO;
import com.zennerix.newidea.wanzhuan.security.service.UserService;
import com.google.common.collect.Lists;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

@Component
public class RequestSignInterceptor extends HandlerInterceptorAdapter {

    private static final Logger log = LoggerFactory.getLogger(RequestSignInterceptor.class);

    /**
     * 排除项
     */
    private static final List<String> EXCLUDE_LIST = Collections.singletonList("apiSign");
    /**
     * Filled once from BasicParam's declared fields, so every field name there, private or static
     * ones included, must arrive as a non-empty request parameter.
     */
    private static final List<String> NOT_NULL_PARAMS = Lists.newArrayList();

    static {
        Field[] fields = BasicParam.class.getDeclaredFields();
        for (Field field : fields) {
            NOT_NULL_PARAMS.add(field.getName());
        }
    }

    @Resource
    private BizConfigProperties bizConfigProperties;
    @Resource
    private UserService userService;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {

        StringBuilder reqInfo = new StringBuilder();

        String url = request.getRequestURI();
        String ip = WebUtils.getIpAddr(request);
        String userId = request.getParameter("userId");
        reqInfo.append("request url=").append(url);
        reqInfo.append(",IP=").append(ip);
        reqInfo.append(",userId=").append(userId);
        log.debug("request info:[{}]", reqInfo.toString());


        // Built before the switch check so debug logs show it in both modes; the error paths below
        // log it again.
        String requestApiSign = HttpParamUtil.getSignStr(request.getParameterMap(), "|", EXCLUDE_LIST);
        log.debug("requestApiSign:[{}]", requestApiSign);

        // The setting is a Boolean, so it must be configured: a null value throws on unboxing
        // here.
        if (!bizConfigProperties.getEnableRequestSign()) {
            return true;
        }

        //非空校验
        for (String paramName : NOT_NULL_PARAMS) {
            // Stops at the first missing or empty parameter and answers code 504 naming only that
            // one in the log.
            if (StringUtils.isEmpty(request.getParameter(paramName))) {
                Json<String> responseJson = Json.build(504, "miss base params");
                response.getWriter().print(JSON.toJSONString(responseJson));
                log.error("miss base params:[{}]", paramName);
                log.error("request info:[{}]", reqInfo.toString());
                log.error("requestApiSign:[{}]", requestApiSign);

                return false;
            }
        }

        String apiSign = request.getParameter("apiSign");
        // The expected sign is hgmd5 of the joined parameter string with the secret key appended,
        // so the client must join the same parameters with "|" the same way.
        String reCalSign = MD5Util.hgmd5(requestApiSign + bizConfigProperties.getApiSignKey());
        // A mismatch, or an absent apiSign against a non-null computed sign, ends with code 501.
        if (!digestEquals(apiSign, reCalSign)) {
            Json<String> responseJson = Json.build(501, "api sign error");
            response.getWriter().print(JSON.toJSONString(responseJson));
            log.error("request sign:" + apiSign);
            log.error("actual sign:" + reCalSign);
            log.error("apiSign error:" + request.getRemoteAddr() + "," + request.getRequestURL() + "," + request.getHeader("User-Agent"));
            log.error("request sign param：" + requestApiSign);
            return false;
        }
        // Handlers of other kinds skip the token check and go through.
        if (handler.getClass().isAssignableFrom(HandlerMethod.class)) {
            TouTiaoAuth tigerCardAuth = ((HandlerMethod) handler).getMethodAnnotation(TouTiaoAuth.class);
            if (tigerCardAuth != null) {
                Long uid=null;
                try {
                    // A missing or non-numeric userId is only logged; uid stays null and the
                    // request ends in the 502 branch below.
                    uid = Long.parseLong(request.getParameter("userId"));
                }catch (Exception e){
                    log.error(e.getMessage(), e);
                }
                String token = request.getParameter("token");
                if (uid != null && !StringUtils.isEmpty(token)){
                    // With no cached user for this id the flow also falls to the 502 response.
                    UserInfoDTO dto=userService.getUserFromRedisDB(uid);
                    if (null!=dto){
                        // A token that differs from the cached one returns 1000, which asks the
                        // client to log in again; a match lets the request through at once.
                        if (!digestEquals(token, dto.getToken())){
                            Json<String> responseJson = Json.build(1000, "请重新登录");
                            response.getWriter().print(JSON.toJSONString(responseJson));
                            log.error("token time out:" + request.getRemoteAddr() + "," + request.getRequestURL() + "," + request.getHeader("User-Agent"));
                            return false;
                        }else {
                            return true;
                        }
                    }
                }
                Json<String> responseJson = Json.build(502, "token error");
                response.getWriter().print(JSON.toJSONString(responseJson));
                log.error("token error:" + request.getRemoteAddr() + "," + request.getRequestURL() + "," + request.getHeader("User-Agent"));
                return false;
            }
        }
        return true;
    }

    /**
     * Null-safe comparison: two nulls count as equal, one null as different; otherwise the UTF-8
     * bytes of both strings must match in length and content.
     */
    private static boolean digestEquals(String a, String b) {
        if (a == null || b == null) {
            return a == b;
        }
        return MessageDigest.isEqual(a.getBytes(StandardCharsets.UTF_8), b.getBytes(StandardCharsets.UTF_8));
    }

}
