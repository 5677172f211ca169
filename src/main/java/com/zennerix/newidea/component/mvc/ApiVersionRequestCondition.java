/*
 * Spring MVC request condition that routes a request to the highest API version not above the one
 * in its path.
 */
package com.zennerix.newidea.component.mvc;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.servlet.mvc.condition.RequestCondition;

/***
 * 版本匹配条件：请求路径中的版本不低于接口版本时匹配
 */
public class ApiVersionRequestCondition implements RequestCondition<ApiVersionRequestCondition> {

    /**
     * Takes the first /vN/ segment; it allows at most nine digits, so parseInt cannot overflow an
     * int.
     */
    private static final Pattern VERSION_PREFIX_PATTERN = Pattern.compile("/v(\\d{1,9})/");

    private final int apiVersion;

    public ApiVersionRequestCondition(int apiVersion) {
        this.apiVersion = apiVersion;
    }

    public int getApiVersion() {
        return apiVersion;
    }

    @Override
    public ApiVersionRequestCondition combine(ApiVersionRequestCondition other) {
        // 方法上的版本优先于类上的版本
        return new ApiVersionRequestCondition(other.getApiVersion());
    }

    @Override
    public ApiVersionRequestCondition getMatchingCondition(HttpServletRequest request) {
        Matcher m = VERSION_PREFIX_PATTERN.matcher(request.getRequestURI());
        // For example, /api/v3/user matches conditions for versions 1 to 3 but not 4, and a path
        // without /vN/ matches none.
        if (m.find() && Integer.parseInt(m.group(1)) >= apiVersion) {
            return this;
        }
        return null;
    }

    /**
     * For example, this=3 and other=2 gives -1, which places this condition first.
     */
    @Override
    public int compareTo(ApiVersionRequestCondition other, HttpServletRequest request) {
        // 版本高的优先
        return other.getApiVersion() - apiVersion;
    }
}
